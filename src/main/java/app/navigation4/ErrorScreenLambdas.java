/*
 * Holds three Compose lambdas, each created once when the class initializes and wrapping its own
 * ComposableSingletons block.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class ErrorScreenLambdas {
    /**
     * The first argument is the group key given to the Compose runtime, and the second is the
     * tracked flag, here false.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1881872734, false, new ComposableSingletons(26));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(828723181, false, new ComposableSingletons(27));
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(450910725, false, new ComposableSingletons(28));
}
