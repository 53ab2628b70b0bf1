/*
 * Defines two shared composable lambdas, built once when the class loads. Each has a fixed key,
 * tracking turned off, and a ComposableLambdas instance chosen by its own number.
 */
package app.compose4;

import app.article.ComposableLambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    public static final ComposableLambda dialogContentLambda = ComposableLambdaKt.composableLambdaInstance(-456291498, false, new ComposableLambdas(27));
    public static final ComposableLambda dialogPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-1611713144, false, new ComposableLambdas(28));
}
