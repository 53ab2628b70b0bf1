/*
 * Holds five Compose lambdas for reuse, each built once at class initialization from its own
 * ComposableSingletons block.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class OnboardingLambdas {
    /**
     * Each call passes a fixed composable group key, false for the tracked flag, and the block
     * that the lambda runs.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(806113495, false, new ComposableSingletons(21));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-961218447, false, new ComposableSingletons(22));
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(956101197, false, new ComposableSingletons(23));
    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(319027305, false, new ComposableSingletons(24));
    public static final ComposableLambda fifthLambda = ComposableLambdaKt.composableLambdaInstance(-76188680, false, new ComposableSingletons(25));
}
