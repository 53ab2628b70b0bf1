/*
 * Restart callback that re-runs the Badge composable with the modifier, text, colors and masks
 * captured from the first call, so Compose can redraw that scope by itself. The Integer argument
 * is unboxed but ignored, because the flags come from the stored mask.
 */
package app.discussion.component;

import app.common.Unit;

import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class BadgeContentLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final long containerColor;
    public final long contentColor;
    public final Modifier modifier;
    public final String text;

    public BadgeContentLambda(Modifier modifier, String text2, long j, long j2, int i2, int i3) {
        this.modifier = modifier;
        this.text = text2;
        this.containerColor = j;
        this.contentColor = j2;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 sets the low force bit of the stored mask, so the replayed call runs instead
        // of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        long j = this.contentColor;
        int i2 = this.defaults;
        BadgeKt.Badge(this.modifier, this.text, this.containerColor, j, composer, updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
