/*
 * Restart lambda that replays one call to AnimatedHeaderComponent.TransparentPrimaryHeader. It
 * uses that call's stored enabled flag, modifier, color, three slots and change flags. invoke
 * passes them back in the original order with the Composer Compose supplies.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class BeaconTopAppBarContentLambda implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;
    public final long color;
    public final ComposableLambda leadingSlot;
    public final ComposableLambda titleSlot;
    public final ComposableLambda actionsSlot;
    public final int changedBits;

    public BeaconTopAppBarContentLambda(
            boolean enabled, Modifier modifier, long color,
            ComposableLambda leadingSlot, ComposableLambda titleSlot,
            ComposableLambda actionsSlot, int changedBits) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.color = color;
        this.leadingSlot = leadingSlot;
        this.titleSlot = titleSlot;
        this.actionsSlot = actionsSlot;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing in 1 sets the force bit, so the replayed header runs its body even when nothing
        // compares as changed.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        ComposableLambda composableLambda = titleSlot;
        ComposableLambda composableLambda2 = actionsSlot;
        AnimatedHeaderComponent.TransparentPrimaryHeader(enabled, modifier, color, leadingSlot, composableLambda, composableLambda2, composer, $changed0);
        return Unit.INSTANCE;
    }
}
