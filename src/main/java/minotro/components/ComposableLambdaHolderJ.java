/*
 * Holds one composable lambda, created once at class initialization with tracking off, whose body
 * is ComposableLambdas built with 16.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderJ {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(948182965, false, new ComposableLambdas(16));
}
