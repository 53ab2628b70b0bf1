/*
 * Compose function that draws a CircularProgressIndicator in the given color. The size is applied
 * to the modifier only when it differs from the unspecified value. Each argument has a bit group
 * in `changed`/`dirty`, and the function skips its body when Compose reports that nothing relevant
 * changed. At the end it registers a LoadingIndicatorUpdater, so that a later recomposition calls
 * this function again with the same arguments.
 */
package app.ui.loading;

import app.compose.interop.JavaCompose;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

/* compiled from: BeaconLoadingIndicator.kt */
public abstract class BeaconLoadingIndicatorKt {
    public static final void BeaconLoadingIndicator(float size, int changed, long color, Composer composer, Modifier.Companion modifier) {
        Composer startRestartGroup = composer.startRestartGroup(-2049876999);
        int dirty = changed | 6;
        if ((changed & 48) == 0) {
            // A color equal to the last one sets 16, and a new color sets 32.
            dirty |= startRestartGroup.changed(color) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // A size equal to the last one sets 128, and a new size sets 256.
            dirty |= startRestartGroup.changed(size) ? 256 : 128;
        }
        Modifier.Companion modifier2;
        // 147 keeps bits 1, 2, 16 and 128. Example: with the same color and size, dirty & 147 is
        // 146, so the body may be skipped. With a new color, 32 replaces 16, the result is no
        // longer 146, and the body runs.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            startRestartGroup.startDefaults();
            // On a fresh call, or when defaults are invalid, the modifier falls back to
            // Modifier.Companion. Otherwise the passed modifier is kept.
            if ((changed & 1) == 0 || startRestartGroup.getDefaultsInvalid()) {
                modifier2 = Modifier.Companion;
            } else {
                startRestartGroup.skipToGroupEnd();
                modifier2 = modifier;
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2049876999, dirty, -1, "com.eltevio.android.core.ui.component.loading.BeaconLoadingIndicator (BeaconLoadingIndicator.kt:16)");
            }
            // Float.compare, unlike ==, treats NaN as equal to itself, so this test also holds if
            // the unspecified size is NaN. dirty & 112 passes on only the color's bits.
            JavaCompose.CircularProgressIndicator_LxG7B9w(Float.compare(size, JavaCompose.getUnspecified_D9Ej5fM()) != 0 ? JavaCompose.size_3ABfNKs(modifier2, size) : modifier2, color, 0.0f, 0, JavaCompose.getSquare_KaPHkGw(), startRestartGroup, dirty & 112, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;
        }
        // endRestartGroup returns null when nothing read in this scope can trigger a restart, and
        // in that case no updater is registered.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LoadingIndicatorUpdater(modifier2, color, size, changed));
        }
    }
}
