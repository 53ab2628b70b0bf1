/*
 * Holds one Compose lambda created at class load; the integer is its composable group key and
 * false is the tracked flag.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class BottomBarLambdas {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(559474647, false, new ComposableSingletons(14));
}
