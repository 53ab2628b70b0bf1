/*
 * Builds one untracked composable lambda when the class loads, wrapping a BadgeContentSlot made
 * with 9, and shares it through the static field.
 */
package app.ui.compose3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;

public abstract class ComposableHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-820442029, false,
            new BadgeContentSlot(9));
}
