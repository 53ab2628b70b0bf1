/*
 * Holds two shared composable lambdas, each created once at class load around a lambda object
 * built with a fixed case number.
 */
package app.compose2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;
import app.compose.lambda.SingletonLambda;

public abstract class RalvaLix {

    /**
     * Both are created untracked with fixed keys, so every caller reuses the same instance.
     */
    public static final ComposableLambda composableLambdaOne = ComposableLambdaKt.composableLambdaInstance(852766456, false, new SingletonLambda(3));
    public static final ComposableLambda composableLambdaTwo = ComposableLambdaKt.composableLambdaInstance(1148517495, false, new SwitchLambda(11));

}
