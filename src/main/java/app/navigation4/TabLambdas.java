/*
 * Holds two Compose lambdas created once at class load; each pairs a fixed group key and tracked
 * flag false with a ComposableSingletons block.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class TabLambdas {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(861519373, false, new ComposableSingletons(15));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1014607781, false, new ComposableSingletons(16));
}
