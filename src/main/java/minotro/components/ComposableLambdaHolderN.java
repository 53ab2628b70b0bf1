/*
 * Holds two composable lambdas created once at class initialization with tracking off: content
 * wraps ComposeLambda built with 2, and content2 wraps SharedComposableLambdas built with 3.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.singletons.SharedComposableLambdas;

public abstract class ComposableLambdaHolderN {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1776398885, false, new ComposeLambda(2));
    public static final ComposableLambda content2 = ComposableLambdaKt.composableLambdaInstance(1444563246, false, new SharedComposableLambdas(3));
}
