/*
 * Builds one composable lambda when the class initializes, wrapping a variant-0 BadgeContentSlot,
 * and keeps it in a static field.
 */
package app.player.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons2 {
    public static final ComposableLambda instance;

    static {
        instance = ComposableLambdaKt.composableLambdaInstance(196071594, false, new BadgeContentSlot(0));
    }
}
