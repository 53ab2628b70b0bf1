/*
 * Restart callback that re-runs the BeaconCheckMark composable with the modifier, width bounds,
 * times and flags captured at construction; invoke is called with a Composer and an Integer and
 * always returns Unit.
 */
package app.checkmark;

import app.common.Unit;

import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PlayerControlsContent implements Function2 {
    public final Modifier modifier;
    public final float minWidth;
    public final float maxWidth;
    public final long startTime;
    public final long endTime;
    public final int changedFlags;
    public final int defaultFlags;

    public PlayerControlsContent(Modifier modifier, float minWidth, float maxWidth,
                          long startTime, long endTime, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.startTime = startTime;
        this.endTime = endTime;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object defaultFlags) {
        // The Composer argument is cast directly, and the second argument must be a non-null
        // Integer: any other type, or null, throws before anything is drawn.
        Composer c = (Composer) composer;
        ((Integer) defaultFlags).getClass();
        // Bit 0 is set on the stored changed flags before updateChangedFlags, while defaultFlags
        // goes to BeaconCheckMark unchanged.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaults = this.defaultFlags;
        Modifier modifier = this.modifier;
        BeaconCheckMarkKt.BeaconCheckMark(modifier, minWidth, maxWidth, startTime, endTime, c, updatedFlags, defaults);
        return Unit.INSTANCE;
    }
}
