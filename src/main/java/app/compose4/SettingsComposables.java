/*
 * Defines two shared composable lambdas, built once when the class loads. Each has a fixed key,
 * tracking turned off, and a ComposableLambdas instance chosen by its own number.
 */
package app.compose4;

import app.article.ComposableLambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsComposables {
    public static final ComposableLambda settingsContentLambda = ComposableLambdaKt.composableLambdaInstance(1320486063, false, new ComposableLambdas(25));
    public static final ComposableLambda settingsPreviewLambda = ComposableLambdaKt.composableLambdaInstance(941343954, false, new ComposableLambdas(26));
}
