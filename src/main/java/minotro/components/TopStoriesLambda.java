/*
 * Implements two composable bodies in one class, selected by variant. Variant 0 reads the theme
 * colors and draws a Surface in the chipAlt color; its content is a new variant-1 TopStoriesLambda
 * sharing the same spacing and stories. That inner body shows the stories in a LazyColumn padded
 * by spacing.contentPadding, with a StoriesListBuilder as item content. Both bodies take a
 * Composer and a change-flag int and skip their work when the flags allow.
 */
package minotro.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.designsystem.theme.BeaconSpacing;
import app.designsystem.theme.BeaconTheme;
import app.designsystem.theme.ColorRoles;
import app.stories.StoriesListBuilder;

// Variant 0 draws the surface, variant 1 the story list inside it.
public final class TopStoriesLambda implements Function2 {
    public final BeaconSpacing spacing;
    public final List stories;
    /**
     * 0 selects the surface body; any other value, not only 1, selects the list body.
     */
    public final int variant;

    public TopStoriesLambda(BeaconSpacing beaconSpacing, List list, int i) {
        this.variant = i;
        this.spacing = beaconSpacing;
        this.stories = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When bits 0–1 of the flags read exactly 2, nothing forces a rerun and the body
                // may be skipped.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2144385841, intValue, -1, "com.eltevio.android.feature.settings.section.minotro.components.TopStoriesComponents.<anonymous> (TopStoriesComponents.kt:53)");
                    }
                    // Reading the theme colors is traced as its own group.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1872644002, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
                    }
                    // consume ties this body to BeaconTheme.LocalColors, so a change in the
                    // provided ColorRoles recomposes it.
                    ColorRoles colorScheme = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The inner lambda is remembered under its own key, so later runs update the
                    // stored lambda with the current spacing and stories.
                    SurfaceKt.Surface_T9BRK9s(null, null, colorScheme.getChipAlt(), 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(1472775508, true, new TopStoriesLambda(this.spacing, this.stories, 1), composer, 54), composer, 12582912, 123);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1472775508, intValue2, -1, "com.eltevio.android.feature.settings.section.minotro.components.TopStoriesComponents.<anonymous>.<anonymous> (TopStoriesComponents.kt:54)");
                    }
                    BeaconSpacing beaconSpacing = this.spacing;
                    PaddingValues contentPadding = PaddingKt.PaddingValues_0680j_4(beaconSpacing.contentPadding);
                    List list = this.stories;
                    // The bitwise | makes both checks run every time, so each one compares and
                    // records its value in order even when the first already reports a change; the
                    // list is compared by identity, the spacing by equals.
                    boolean changedInstance = composer2.changedInstance(list) | composer2.changed((Object) beaconSpacing);
                    Object rememberedValue = composer2.rememberedValue();
                    // The builder is rebuilt when either input changed or nothing is stored yet;
                    // otherwise the stored builder keeps feeding the LazyColumn.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StoriesListBuilder(list, beaconSpacing, 2);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    LazyDslKt.LazyColumn(null, null, contentPadding, false, null, null, null, false, null, (Function1) rememberedValue, composer2, 0, 507);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
