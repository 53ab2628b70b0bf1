/*
 * Three composable lambdas created once at class load, each wrapping a SwitchLambda with its own
 * index (26, 27, 28) under a distinct key, all built with the tracked argument set to false.
 */
package activity;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;

public abstract class ActivityComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1679992207, false, new SwitchLambda(26));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(1923529070, false, new SwitchLambda(27));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(934851906, false, new SwitchLambda(28));
}
