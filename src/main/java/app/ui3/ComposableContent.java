/*
 * Captures the arguments of one of two composable calls and replays it when invoked with a
 * Composer and an Integer. Each constructor fixes the variant: the NavItems one sets 0 and leads
 * to customBottomBar, the Modifier one sets 1 and leads to AndroidExternalSurface_androidKt.e.
 * Fields are shared between both shapes, so content and padding hold different types per variant,
 * and each cast in invoke depends on the variant matching the constructor used.
 */
package app.ui3;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import navigation.NavItems;

public final class ComposableContent implements Function2 {
    public final int variant;
    public final Object content;
    public final int index;
    public final Function1 onChange;
    public final long seed;
    public final Object padding;
    public final boolean enabled;
    public final int flags;

    /**
     * Variant 0: i is the selected index, and i2 is the change mask stored as flags.
     */
    public ComposableContent(NavItems navItems, int i, Function1 function1, long j, PaddingValues paddingValues, boolean z, int i2) {
        this.variant = 0;
        this.content = navItems;
        this.index = i;
        this.onChange = function1;
        this.seed = j;
        this.padding = paddingValues;
        this.enabled = z;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 1:
                Composer composer = (Composer) obj;
                // Here the composer's Integer is forwarded unchanged and the callee's own return
                // value is returned, unlike variant 0, which ignores the Integer, sets bit 0 on
                // flags (e.g. 2 becomes 3) and returns Unit.
                int intValue = ((Integer) obj2).intValue();
                return AndroidExternalSurface_androidKt.e((Modifier) this.content, this.enabled, this.seed, (float[]) this.padding, this.onChange, this.index, this.flags, composer, intValue);
            default:
                // The cast and getClass throw if the second argument is missing or not an Integer;
                // its value is not used.
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PaddingValues paddingValues = (PaddingValues) this.padding;
                boolean z = this.enabled;
                CustomBottomNavigationBarKt.customBottomBar((NavItems) this.content, this.index, this.onChange, this.seed, paddingValues, z, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1: the float array is kept in padding and the Modifier in content, with i as index
     * and i2 as flags.
     */
    public ComposableContent(Modifier modifier, boolean z, long j, float[] fArr, Function1 function1, int i, int i2) {
        this.variant = 1;
        this.content = modifier;
        this.enabled = z;
        this.seed = j;
        this.padding = fArr;
        this.onChange = function1;
        this.index = i;
        this.flags = i2;
    }
}
