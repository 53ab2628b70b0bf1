/*
 * Keeps one Compose lambda built once at class initialization, wrapping a ComposableSingletons
 * block under a fixed group key with the tracked flag false.
 */
package app.navigation4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.ComposableSingletons;

public abstract class NavEntryLambdas {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-17174385, false, new ComposableSingletons(13));
}
