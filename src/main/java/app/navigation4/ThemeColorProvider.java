/*
 * Composable function returning the theme's placeholder-alt color as a boxed Color. It opens a
 * replace group, emits trace events only when tracing is on, reads the colors local, then closes
 * everything in reverse order.
 */
package app.navigation4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import app.designsystem.theme.BeaconTheme;
import app.designsystem.theme.ColorRoles;
import app.functions.Function2;

public final class ThemeColorProvider implements Function2 {
    public static final ThemeColorProvider INSTANCE = new ThemeColorProvider();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        composer.startReplaceGroup(69808070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(69808070, intValue, -1, "com.eltevio.android.navigation.primaryNavEntries.<anonymous>.<anonymous>.<anonymous> (PrimaryNavigation.kt:83)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1872644002, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
        }
        // consume reads the nearest provided colors value for this composition.
        ColorRoles colorScheme = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long placeholderColor = colorScheme.getPlaceholderAlt();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Must pair with startReplaceGroup above, after both trace events have ended.
        composer.endReplaceGroup();
        // Boxes the packed long color for the Object return type.
        return Color.box_impl(placeholderColor);
    }
}
