/*
 * Defines two shared composable lambdas, built once when the class loads. Each has a fixed key,
 * tracking turned off, and a ComposableLambdas instance chosen by its own number.
 */
package app.compose4;

import app.article.ComposableLambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables {
    public static final ComposableLambda chatContentLambda = ComposableLambdaKt.composableLambdaInstance(-273767933, false, new ComposableLambdas(23));
    public static final ComposableLambda chatPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-251762766, false, new ComposableLambdas(24));
}
