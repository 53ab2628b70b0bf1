/*
 * Replays AnnouncementDimensions.render with a stored color and elevation: invoke casts the first
 * argument to Composer, ignores the Integer second, and passes changed with bit 0 set through
 * updateChangedFlags. No defaults mask is kept, so render gets only the changed flags.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 */
public final class ColorSizeLambda implements Function2 {
    public final long color;
    public final float elevation;
    public final int changed;

    public ColorSizeLambda(long j, float f, int i) {
        this.color = j;
        this.elevation = f;
        this.changed = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AnnouncementDimensions.render(this.color, this.elevation, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
