/*
 * Holds one composable lambda, created once at class initialization with tracking off, whose body
 * is ComposableLambdas built with 4.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderA {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(2111113776, false, new ComposableLambdas(4));
}
