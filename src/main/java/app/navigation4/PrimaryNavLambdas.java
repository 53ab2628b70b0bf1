/*
 * Holds four Compose lambdas, each created once at class initialization and shared by all callers
 * through static fields.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class PrimaryNavLambdas {
    /**
     * The arguments are the composable group key, false for the tracked flag, and the
     * ComposableSingletons block to run.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(386886317, false, new ComposableSingletons(17));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-430759696, false, new ComposableSingletons(18));
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1224682640, false, new ComposableSingletons(19));
    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(547175092, false, new ComposableSingletons(20));
}
