/*
 * Holds two composable lambda singletons. Each wraps a BadgeContentSlot with its own variant
 * number and is registered under its own fixed key.
 */
package app.onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;

public abstract class PreviewLambdas {
    public static final ComposableLambda primaryPreview = ComposableLambdaKt.composableLambdaInstance(-1768044021, false, new BadgeContentSlot(5));
    public static final ComposableLambda secondaryPreview = ComposableLambdaKt.composableLambdaInstance(-145939084, false, new BadgeContentSlot(6));
}
