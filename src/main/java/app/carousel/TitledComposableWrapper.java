/*
 * Re-invokes PeldeRioKt2.PeldeRio with the items, style, title, modifier, subtitle and label
 * captured at construction. It acts as a Compose restart lambda over a Composer and an Integer.
 * flagsA, with bit 0 forced on, goes through updateChangedFlags, and flagsB is passed unchanged.
 */
package app.carousel;

import app.pelderio.data.PeldeRioStyleConfig;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PeldeRio. Both branches make the identical call, so kind does not change
 * behaviour.
 */
public final class TitledComposableWrapper implements Function2 {
    /**
     * Only the switch reads this field; any value leads to the same call.
     */
    public final int kind;
    public final List items;
    public final PeldeRioStyleConfig style;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final String label;
    /**
     * flagsA feeds the changed-flags computation, and flagsB is passed on as it is.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * kind is the last parameter here, although it is the first field.
     */
    public TitledComposableWrapper(List items, PeldeRioStyleConfig style, String title, Modifier modifier, String subtitle, String label, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.items = items;
        this.style = style;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.label = label;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object b1, Object b2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                // The Integer in b2 is unboxed and dropped; the mask is rebuilt from flagsA alone,
                // so a flagsA of 4 becomes 5 before updateChangedFlags.
                int b2Updated = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
                PeldeRioStyleConfig styleConfig = this.style;
                String title = this.title;
                // This local holds label, not subtitle. PeldeRio receives the subtitle field
                // and then label, in that order.
                String subtitle = this.label;
                // flagsB skips updateChangedFlags and reaches PeldeRio untouched.
                int flagsBVal = this.flagsB;
                PeldeRioKt2.PeldeRio(this.items, styleConfig, title, this.modifier, this.subtitle, subtitle, composer, b2Updated, flagsBVal);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) b1;
                ((Integer) b2).intValue();
                int b2Updated2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
                PeldeRioStyleConfig styleConfig2 = this.style;
                String title2 = this.title;
                String subtitle2 = this.label;
                int flagsBVal2 = this.flagsB;
                PeldeRioKt2.PeldeRio(this.items, styleConfig2, title2, this.modifier, this.subtitle, subtitle2, composer2, b2Updated2, flagsBVal2);
                return Unit.INSTANCE;
            }
        }
    }
}
