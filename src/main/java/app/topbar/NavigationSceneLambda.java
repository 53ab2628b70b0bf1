/*
 * Four-argument composable callback whose behaviour depends on kind. Kind 0 forwards a color and a
 * boolean to the Wm.o_2 function held in a State, using change flags to skip unchanged calls. Any
 * other kind passes a navigation back-stack entry to a Function3 and always runs.
 */
package app.topbar;

import app.compose.interop.JavaCompose;

import kotlin.Unit;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

public final class NavigationSceneLambda
        implements Wm.o_2 {
    /**
     * Holds a State for kind 0 and a Function3 for any other kind; a mismatch throws
     * ClassCastException when invoked.
     */
    public final Object owner;
    public final int kind;
    public NavigationSceneLambda(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object it, Object other, Object other2, Object other3) {
        if (kind == 0) {
            long color = ((Color) it).unbox_impl();
            Boolean checked = (Boolean) other;
            // Unboxing a null Boolean here throws NullPointerException before any composing
            // happens.
            boolean checkedValue = checked;
            Composer composer = (Composer) other2;
            int changed = ((Number) other3).intValue();
            int dirty;
            if ((changed & 6) == 0) {
                dirty = (composer.changed(color) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 0x30) == 0) {
                dirty |= composer.changed(checkedValue) ? 32 : 16;
            }
            // 0x93 covers bit 0 and the first two slots. The body is skipped only when it reads
            // 146, both slots unchanged. When it runs, dirty & 0x7e passes just those slot bits to
            // the State's function.
            if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1201134193, dirty, -1, "com.eltevio.android.core.decorator.rememberTopBarSceneDecoratorStrategy.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:213)");
                }
                ((Wm.o_2) ((State) owner).getValue()).invoke(JavaCompose.boxColor(color), checked, composer, dirty & 0x7e);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        } else {
            AnimatedContentScope animatedContentScope = (AnimatedContentScope) it;
            w2.i_2 navBackStackEntry = (w2.i_2) other;
            Composer composer = (Composer) other2;
            int changed = ((Number) other3).intValue();

            // Unlike kind 0, this branch has no skip check and calls the content every time it is
            // invoked.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1516831465, changed, -1, "androidx.navigation.compose.composable.<anonymous> (NavGraphBuilder.kt:55)");
            }

            kotlin.jvm.functions.Function3 content = (kotlin.jvm.functions.Function3) owner;

            // Shifting right by 3 moves the back-stack entry's slot (bits 4–6) down to the
            // first-parameter slot (bits 1–3); changed = 0x30 becomes 6 after the shift and mask.
            content.invoke(navBackStackEntry, composer, ((changed >> 3) & 14));

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            return Unit.INSTANCE;
        }
    }
}
