/*
 * Holds one composable lambda, created once at class initialization with tracking off, whose body
 * is ComposableLambdas built with 20.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderT {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1050524497, false, new ComposableLambdas(20));
}
