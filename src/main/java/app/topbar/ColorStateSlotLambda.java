/*
 * Five-argument composable callback that forwards a color and two values to whatever Wm.p_2
 * function the held State currently contains. Change flags are computed first, so an unchanged
 * call can skip its body and reuse the previous output.
 */
package app.topbar;

import app.compose.interop.JavaCompose;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

public final class ColorStateSlotLambda
    implements Wm.p_2 {
    /**
     * The State is read at invocation time, so swapping its value changes the content used at the
     * next recomposition without building a new lambda.
     */
    public final State colorState;


    public ColorStateSlotLambda(State colorState) {
        this.colorState = colorState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        long color = ((Color) p1).unbox_impl();
        Composer composer = (Composer) p4;
        int changed = ((Number) p5).intValue();
        int dirty;
        // Bits 1–2 (mask 6) carry the color's flag; when the caller left them empty, the composer
        // is asked and 4 (changed) or 2 (same) is recorded.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 decides between changed and changedInstance, and the result fills the
            // second argument's slot with 32 or 16; the third argument's slot uses 0x200, 256 and
            // 128 the same way.
            dirty |= ((changed & 0x40) == 0 ? composer.changed(p2) : composer.changedInstance(p2)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composer.changed(p3) : composer.changedInstance(p3)) ? 256 : 128;
        }
        // The body is skipped only when the bits under 0x493 read 0x492, meaning every slot
        // reports unchanged and bit 0 is clear. Otherwise the State's function runs with dirty &
        // 0x3fe, which keeps the slot bits 1–9 and drops bit 0.
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1491426597,
                        dirty,
                        -1,
                        "com.eltevio.android.core.decorator.rememberTopBarSceneDecoratorStrategy.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:219)"
                );
            }
            ((Wm.p_2) colorState.getValue()).invoke(JavaCompose.boxColor(color), p2, p3, composer, dirty & 0x3fe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;

    }
}
