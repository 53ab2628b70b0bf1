/*
 * Holds one composable lambda, created once at class initialization with tracking off, whose body
 * is ComposableLambdas built with 19.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderS {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1543078877, false, new ComposableLambdas(19));
}
