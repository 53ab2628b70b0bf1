/*
 * Holds composable lambdas that are built once, when the class is initialised, and shared through
 * static fields. errorHeaderLambda fills the header slot in ErrorMockContent, and errorIconLambda
 * is the content of the retry button in ErrorListItemLambda.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class ErrorScreenLambdas {
    public static final ComposableLambda errorHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-2017968386, false, new ErrorScreenComposables(0));
    public static final ComposableLambda errorIconLambda = ComposableLambdaKt.composableLambdaInstance(1816073116, false, new ComposableSingletons(11));
    public static final ComposableLambda errorButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1178287915, false, new ComposableSingletons(12));
}
