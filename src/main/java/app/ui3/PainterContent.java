/*
 * Replays one of two navigation bar item composables, horizontal for variant 0 and vertical for
 * any other value, from the values captured at construction. The constructor takes the variant as
 * its last argument, so callers choose the layout per instance while sharing one argument list.
 * Both branches read every field and pass them, in the same order, to calls of the same parameter
 * shape, then return Unit after the switch.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import app.common.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class PainterContent implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final Painter painter;
    public final String contentDescription;
    public final long tint;
    public final Function0 onClick;
    public final boolean visible;
    public final int alpha;
    public final String label;
    public final float elevation;
    public final long color;
    public final float strokeWidth;
    public final Modifier modifier;
    public final int changed;
    public final int changedOther;

    /**
     * The last three ints are, in order, the first change mask, the second change mask and the
     * variant; e.g. (..., 6, 0, 0) gives changed 6, changedOther 0 and the horizontal item.
     */
    public PainterContent(boolean z, Painter painter, String str, long j, Function0 nodeFactory, boolean z2, int i, String str2, float f, long j2, float f2, Modifier modifier, int i2, int i3, int i4) {
        this.variant = i4;
        this.enabled = z;
        this.painter = painter;
        this.contentDescription = str;
        this.tint = j;
        this.onClick = nodeFactory;
        this.visible = z2;
        this.alpha = i;
        this.label = str2;
        this.elevation = f;
        this.color = j2;
        this.strokeWidth = f2;
        this.modifier = modifier;
        this.changed = i2;
        this.changedOther = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Although listed first, this branch is only taken when variant is not 0, because Java
            // matches case 0 regardless of where it appears.
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                boolean z = this.enabled;
                Painter painter = this.painter;
                String str = this.contentDescription;
                long j = this.tint;
                Function0 nodeFactory = this.onClick;
                boolean z2 = this.visible;
                int i = this.alpha;
                String str2 = this.label;
                float f = this.elevation;
                long j2 = this.color;
                float f2 = this.strokeWidth;
                Modifier modifier = this.modifier;
                // Only the first mask gets bit 0 set (6 becomes 7); changedOther goes through
                // updateChangedFlags without that bit.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedOther);
                CustomBottomNavigationBarKt.verticalNavBarItem(z, painter, str, j, nodeFactory, z2, i, str2, f, j2, f2, modifier, composer, updateChangedFlags, updateChangedFlags2);
                // The branch uses break, not return, so both branches reach the shared return of
                // Unit after the switch.
                break;
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                boolean z3 = this.enabled;
                Painter painter2 = this.painter;
                String str3 = this.contentDescription;
                long j3 = this.tint;
                Function0 nodeFactory2 = this.onClick;
                boolean z4 = this.visible;
                int i2 = this.alpha;
                String str4 = this.label;
                float f3 = this.elevation;
                long j4 = this.color;
                float f4 = this.strokeWidth;
                Modifier modifier2 = this.modifier;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedOther);
                CustomBottomNavigationBarKt.horizontalNavBarItem(z3, painter2, str3, j3, nodeFactory2, z4, i2, str4, f3, j4, f4, modifier2, composer2, updateChangedFlags3, updateChangedFlags4);
                break;
        }
        return Unit.INSTANCE;
    }
}
