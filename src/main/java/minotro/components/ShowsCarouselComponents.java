/*
 * Shows the list returned by ShowsMock.shows() in a vertical LazyColumn whose items are spaced by
 * the theme's itemGap, read from BeaconTheme.LocalSpacing. The item builder is a
 * ListContentBuilder kept in the slot table. The modifier is always Modifier.Companion when the
 * body runs.
 */
package minotro.components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.designsystem.theme.BeaconSpacing;
import app.designsystem.theme.BeaconTheme;
import app.mock.ShowsMock;
import app.screen.ComposableSwitchLambda;

public abstract class ShowsCarouselComponents {
    public static final void Content(Modifier.Companion modifier, Composer composer, int i) {
        Modifier.Companion modifier2 = modifier;
        Composer startRestartGroup = composer.startRestartGroup(1399347773);
        // 6 fills the modifier's change bits, so bits 0–1 read 2 unless the lowest bit of i is
        // set.
        int i3 = i | 6;
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            Modifier.Companion modifier3 = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1399347773, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.ShowsCarouselComponents (ShowsCarouselComponents.kt:11)");
            }
            List shows = ShowsMock.shows();
            Arrangement arrangement = Arrangement.INSTANCE;
            // Reading the theme spacing is traced as its own group.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)");
            }
            // consume reads the nearest provided BeaconSpacing, so this body recomposes when a
            // surrounding provider changes it.
            BeaconSpacing beaconSpacing = (BeaconSpacing) startRestartGroup.consume(BeaconTheme.LocalSpacing);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Arrangement.HorizontalOrVertical verticalArrangement = arrangement.spacedBy_0680j_4(beaconSpacing.itemGap);
            // The builder is rebuilt only when shows is a different instance, compared by identity
            // rather than content, or when nothing is stored yet. An equal but newly created list
            // still rebuilds it.
            boolean changedInstance = startRestartGroup.changedInstance(shows);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ListContentBuilder(shows, 3);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // i3 & 14 passes the modifier's change bits on as the LazyColumn's first-parameter
            // bits.
            LazyDslKt.LazyColumn(modifier3, null, null, false, verticalArrangement, null, null, false, null, (Function1) rememberedValue, startRestartGroup, i3 & 14, 494);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart block gets Modifier.Companion after a run, or the caller's modifier
            // after a skip.
            modifier2 = modifier3;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableSwitchLambda(modifier2, i, 15));
        }
    }
}
