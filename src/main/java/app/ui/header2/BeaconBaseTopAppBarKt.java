/*
 * Defines BeaconBaseTopAppBar, a center-aligned Material 3 top app bar. It takes its window insets
 * from the LocalHeaderStyle composition local when one is provided, and from TopAppBarDefaults
 * otherwise. The flow mirrors BaseTopAppBar: it builds a dirty mask from five arguments and skips
 * when all are unchanged. Otherwise it remembers wrappers for the title, leading and actions slots
 * and passes them, with the container color, to CenterAlignedTopAppBar. A restart lambda holding
 * the same arguments is registered when the group ends.
 */
package app.ui.header2;

import feature.onboarding.beacon.ComposableContentLambda;

import app.videoplaylist.ComposeBlock;

import app.explore.ScreenLambda;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public abstract class BeaconBaseTopAppBarKt {

    /**
     *     A center-aligned TopAppBar whose window insets come from LocalHeaderStyle when provided,
     *     otherwise from the TopAppBar defaults.
     *
     *     @param color The container color of the TopAppBar
     *     @param modifier The modifier applied to this composable
     *     @param leadingSlot leading slot contents in the TopAppBar
     *     @param titleSlot A composable for the title of the TopAppBar
     *     @param actionsSlot A row of Bar Buttons that appear to the right side of the TopAppBar
     */
    public static final void BeaconBaseTopAppBar(
            long color,
            Modifier modifier,
            ComposableLambda leadingSlot,
            ComposableLambda titleSlot,
            ComposableLambda actionsSlot,
            Composer $composer,
            int $changed) {
        Composer composerC = $composer.startRestartGroup(972689549);
        int $dirty = $changed;
        // As with the other parameters, 4 means changed and 2 means same. Color uses the lowest
        // three-bit slot above the force bit.
        if ((6 & $changed) == 0) {
            $dirty |= composerC.changed(color) ? 4 : 2;
        }
        if ((48 & $changed) == 0) {
            $dirty |= composerC.changed(modifier) ? 32 : 16;
        }
        if ((384 & $changed) == 0) {
            $dirty |= composerC.changedInstance(leadingSlot) ? 256 : 128;
        }
        if ((3072 & $changed) == 0) {
            $dirty |= composerC.changedInstance(titleSlot) ? 2048 : 1024;
        }
        if ((24576 & $changed) == 0) {
            $dirty |= composerC.changedInstance(actionsSlot) ? 16384 : 8192;
        }
        // 9362 is 2+16+128+1024+8192, the "same" value of all five parameters. Only that pattern,
        // with bit 0 clear, lets the body skip.
        if (!composerC.shouldExecute((9363 & $dirty) != 9362, $dirty & 1)) {
            composerC.skipToGroupEnd();
        } else {
            composerC.startDefaults();
            // A forced restart with valid defaults skips the defaults group, which has no defaults
            // to compute here anyway.
            if (($changed & 1) != 0 && !composerC.getDefaultsInvalid()) {
                composerC.skipToGroupEnd();
            }
            composerC.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(972689549, $dirty, -1, "com.eltevio.android.core.ui.component.navigation.BeaconBaseTopAppBar (BeaconBaseTopAppBar.kt:24)");
            }
            // Reading the local here subscribes this composable to it, so a newly provided value
            // recomposes the bar.
            WindowInsets windowInsets = (WindowInsets) composerC.consume(HeaderComponentKt.LocalHeaderStyle);
            // Each branch opens a replace group with its own key. This keeps the slot table from
            // mixing the defaults lookup with the no-lookup path when the local switches between
            // null and non-null.
            if (windowInsets == null) {
                composerC.startReplaceGroup(-1548201991);
                windowInsets = TopAppBarDefaults.INSTANCE.getWindowInsets(composerC, TopAppBarDefaults.$stable);
            } else {
                composerC.startReplaceGroup(-1548203634);
            }
            composerC.endReplaceGroup();
            // Only the container color is supplied, and default mask 30 lets the other four colors
            // fall back to the library.
            TopAppBarColors colors = TopAppBarDefaults.INSTANCE.centerAlignedTopAppBarColors_zjMxDiM(color, 0L, 0L, 0L, 0L, composerC, (TopAppBarDefaults.$stable << 15) | (14 & $dirty), 30);
            // The title, leading and actions slots are wrapped in remembered lambdas so their
            // identity stays stable across recompositions.
            ComposableLambda composableLambdaCreate1 = ComposableLambdaKt.rememberComposableLambda(716506120, true, new ComposableContentLambda(titleSlot, 10), composerC, 54);
            ComposableLambda composableLambdaRememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(447340742, true, new ComposableContentLambda(leadingSlot, 11), composerC, 54);
            ComposableLambda composableLambdaRememberComposableLambda2 = ComposableLambdaKt.rememberComposableLambda(1179427453, true, new ComposeBlock(actionsSlot, 3), composerC, 54);
            // Default mask 144 differs from BaseTopAppBar's 176 by the windowInsets bit, so the
            // insets resolved above are actually used. Height and scroll behaviour still come from
            // the library.
            AppBarKt.CenterAlignedTopAppBar_GHTll3U(composableLambdaCreate1, modifier, composableLambdaRememberComposableLambda, composableLambdaRememberComposableLambda2, 0f, windowInsets, colors, null, composerC, 3462 | ($dirty & 112), 144);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerC.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The restart lambda gets the caller's $changed, not $dirty, along with the original
            // arguments.
            scopeUpdateScopeEndRestartGroup.updateScope(new ScreenLambda(color, modifier, leadingSlot, titleSlot, actionsSlot, $changed));
        }
    }
}
