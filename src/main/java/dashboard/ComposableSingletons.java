/*
 * Three static ComposableLambda values, each made once at class load by wrapping a
 * BadgeContentSlot built with 22, 23 or 24 under its own fixed key.
 */
package dashboard;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;

public abstract class ComposableSingletons {
    /**
     * The false argument marks each instance as untracked.
     */
    public static final ComposableLambda firstSlot = ComposableLambdaKt.composableLambdaInstance(-1941977412, false, new BadgeContentSlot(22));
    public static final ComposableLambda secondSlot = ComposableLambdaKt.composableLambdaInstance(-1945592618, false, new BadgeContentSlot(23));
    public static final ComposableLambda thirdSlot = ComposableLambdaKt.composableLambdaInstance(-1943752576, false, new BadgeContentSlot(24));
}
