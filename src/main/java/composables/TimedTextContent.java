/*
 * Restart lambda choosing by kind: 0 re-calls ColorComponent and 1 FontSizeComponent with the
 * title as a String and the long value, while any other kind re-calls closeOrClearButton. The
 * group int is unboxed only to reject null.
 */
package composables;

import kotlin.jvm.functions.Function2;
import functions.ShadowElementData;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.Unit;

import app.ui.header2.HeaderComponentKt2;

public final class TimedTextContent implements Function2 {

    public final int $$changed;

    public final int kind;

    /**
     * The long argument passed unchanged to whichever composable kind selects.
     */
    public final long $value;

    public final Object $title;

    public TimedTextContent(Object title, long value, int changedInt, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$value = value;
        this.$$changed = changedInt;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        int i = this.kind;
        Composer composer = (Composer) t;
        ((Integer) u).intValue();
        switch (i) {
            case 0:
                ColorTokensKt.ColorComponent((String) this.$title, this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                FontSizeTokensKt.FontSizeComponent((String) this.$title, this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                // In this branch $title must be a ShadowElementData rather than a String, or the
                // cast throws.
                HeaderComponentKt2.closeOrClearButton((ShadowElementData) this.$title, this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
