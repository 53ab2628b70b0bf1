/*
 * Restart lambda shared by two header composables that take the same arguments. Kind 0 replays
 * HeaderComponentKt.Header and kind 1 replays HeaderComponentKt2.primaryHeader. Both receive the
 * stored color, modifier, three slots, and change and default masks, in the order those functions
 * expect.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TopBarSlotLambda implements Function2 {
    /**
     * Only the constructors set this value: 0 or 1, depending on whether the modifier or the color
     * comes first.
     */
    public final int kind;

    public final Modifier modifier;
    public final long color;
    public final ComposableLambda leadingSlot;
    public final ComposableLambda titleSlot;
    public final ComposableLambda actionsSlot;
    public final int changedBits;
    public final int changedDefault;

    /**
     * The order (Modifier, long, …) builds kind 0, which replays Header.
     */
    public TopBarSlotLambda(Modifier modifier, long color, ComposableLambda leadingSlot, ComposableLambda titleSlot, ComposableLambda actionsSlot, int changedBits, int changedDefault) {
        this.kind = 0;
        this.modifier = modifier;
        this.color = color;
        this.leadingSlot = leadingSlot;
        this.titleSlot = titleSlot;
        this.actionsSlot = actionsSlot;
        this.changedBits = changedBits;
        this.changedDefault = changedDefault;
    }

    /**
     * The order (long, Modifier, …) builds kind 1, which replays primaryHeader. The order of the
     * first two parameters is the only thing that tells the two constructors apart.
     */
    public TopBarSlotLambda(long color, Modifier modifier, ComposableLambda leadingSlot, ComposableLambda titleSlot, ComposableLambda actionsSlot, int changedBits, int changedDefault) {
        this.kind = 1;

        this.color = color;
        this.modifier = modifier;
        this.leadingSlot = leadingSlot;
        this.titleSlot = titleSlot;
        this.actionsSlot = actionsSlot;
        this.changedBits = changedBits;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the replayed Header to run instead of skipping.
                int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                Modifier modifier = this.modifier;
                long j = this.color;
                ComposableLambda composableLambda = this.leadingSlot;
                ComposableLambda composableLambda2 = this.titleSlot;
                ComposableLambda composableLambda3 = this.actionsSlot;
                int i = changedDefault;
                // The arguments go in this order: change mask, default mask, color, Composer, the
                // leading, title and actions slots, then the modifier.
                HeaderComponentKt.Header($changed0, i, j, composer, composableLambda, composableLambda2, composableLambda3, modifier);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 reaches primaryHeader, and the constructors only produce 1
            // here.
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                Modifier modifier = this.modifier;
                long j = this.color;
                ComposableLambda composableLambda = this.leadingSlot;
                ComposableLambda composableLambda2 = this.titleSlot;
                ComposableLambda composableLambda3 = this.actionsSlot;
                int i = changedDefault;
                // This uses the same argument order as the Header call, with the masks first and
                // the modifier last.
                HeaderComponentKt2.primaryHeader($changed0, i, j, composer, composableLambda, composableLambda2, composableLambda3, modifier);
                return Unit.INSTANCE;
            }
        }
    }
}
