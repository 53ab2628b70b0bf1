/*
 * Holds one shared composable lambda, built once at class load, that wraps SingletonLambda(5)
 * under a fixed key with tracking off.
 */
package app.debug2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambda.SingletonLambda;

public abstract class StaticComposable {
    public static final ComposableLambda singletonContent = ComposableLambdaKt.composableLambdaInstance(336275686, false, new SingletonLambda(5));
}
