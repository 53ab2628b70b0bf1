/*
 * Defines BaseTopAppBar, a center-aligned Material 3 top app bar that uses the library's default
 * colors except for the container color. It compares each argument with the previous composition
 * to build a dirty mask and skips the body when nothing changed. Otherwise it wraps the title,
 * navigation icon and actions in remembered composable lambdas and hands them to
 * CenterAlignedTopAppBar. When the restart group closes, it registers a BaseTopAppBarUpdater so
 * the same call can be replayed on invalidation.
 */
package app.ui.header2;

import app.ui.dispatch.ComposableLambda2;

import auth.ScreenLambda;

import app.ui.compose.CaptionsAction;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.ui.util.ComposableFunction3;

public abstract class BaseTopAppBarKt {

    /**
     *     A base composable that defines the structure of a TopAppBar.
     *     @param color The container color of the TopAppBar
     *     @param modifier [Modifier] applied to TopAppBar
     *     @param navigationIcon A navigation icon for the TopAppBar
     *     @param title A composable for the title of the TopAppBar
     *     @param actions A row of Bar Buttons that appear to the right side of the TopAppBar
     */
    public static final void BaseTopAppBar(
            long color,
            Modifier modifier,
            Function2 navigationIcon,
            Function2 title,
            ComposableFunction3 actions,
            boolean enabled,
            Composer $composer,
            int $changed,
            int $default) {
        Composer composerC = $composer.startRestartGroup(-135416159);
        int $dirty = $changed;
        // Each parameter owns three bits of $changed. When the caller has not already reported a
        // parameter, its argument is compared here and a "changed" or "same" value is set in its
        // slot: 4 or 2 for color, 32 or 16 for modifier, and so on.
        if (($changed & 6) == 0) {
            $dirty |= composerC.changed(color) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composerC.changed(modifier) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composerC.changedInstance(navigationIcon) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composerC.changedInstance(title) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composerC.changedInstance(actions) ? 16384 : 8192;
        }
        // Bit 5 of $default is set when the caller left out enabled.
        int enabledDefault = $default & 32;
        if (enabledDefault != 0) {
            // 196608 fills enabled's slot with a static marker. That marker contains the 65536
            // "same" bit, so a defaulted enabled never prevents skipping.
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= composerC.changed(enabled) ? 131072 : 65536;
        }
        // 74898 is the sum of every parameter's "same" value (2+16+128+1024+8192+65536). The
        // masked dirty bits equal it only when all six arguments are unchanged and the force bit 0
        // is clear, and that is the one case where the body may be skipped.
        if (!composerC.shouldExecute((74899 & $dirty) != 74898, $dirty & 1)) {
            composerC.skipToGroupEnd();
        } else {
            composerC.startDefaults();
            // On a forced restart with valid defaults, the defaults group is skipped and the
            // values computed last time are kept.
            if (($changed & 1) != 0 && !composerC.getDefaultsInvalid()) {
                composerC.skipToGroupEnd();
            } else if (enabledDefault != 0) {
                // A defaulted enabled resolves to false.
                enabled = false;
            }
            composerC.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-135416159, $dirty, -1, "com.eltevio.android.core.ui.component.navigation.BaseTopAppBar (BaseTopAppBar.kt:30)");
            }
            // Forwards color's own change bits (mask 14) as the first parameter's flags, so the
            // colors call can skip work when the container color is unchanged.
            int i3 = (TopAppBarDefaults.$stable << 15) | ($dirty & 14);
            // Default mask 30 marks the four 0L arguments as defaulted, so every color except the
            // container color comes from TopAppBarDefaults.
            TopAppBarColors colors = TopAppBarDefaults.INSTANCE.centerAlignedTopAppBarColors_zjMxDiM(color, 0L, 0L, 0L, 0L, composerC, i3, 30);
            // rememberComposableLambda keeps one lambda object per key across recompositions and
            // updates its captured values, so the app bar sees a stable instance. This title
            // content captures enabled, title and navigationIcon.
            ComposableLambda composableLambdaCreate1 = ComposableLambdaKt.rememberComposableLambda(1812701084, true, new ScreenLambda(enabled, title, 2, navigationIcon), composerC, 54);
            ComposableLambda composableLambdaRememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(939035482, true, new ComposableLambda2(navigationIcon, 28), composerC, 54);
            ComposableLambda composableLambdaRememberComposableLambda2 = ComposableLambdaKt.rememberComposableLambda(79085713, true, new CaptionsAction(actions, 12), composerC, 54);
            // 3462 flags the three remembered lambdas as static, and $dirty & 112 passes
            // modifier's change bits through. Default mask 176 (bits 4, 5 and 7) marks the 0f, the
            // null insets and the null scroll behaviour as defaulted, so the library supplies
            // those three.
            AppBarKt.CenterAlignedTopAppBar_GHTll3U(
                    composableLambdaCreate1,
                    modifier,
                    composableLambdaRememberComposableLambda,
                    composableLambdaRememberComposableLambda2,
                    0f,
                    null,
                    colors,
                    null, composerC,
                    3462 | ($dirty & 112),
                    176
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the group needs no restart scope, and then no updater
        // is registered.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerC.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The updater receives the caller's original $changed and $default rather than $dirty,
            // so the replayed call redoes its own comparisons and default handling.
            scopeUpdateScopeEndRestartGroup.updateScope(new BaseTopAppBarUpdater(color, modifier, navigationIcon, title, actions, enabled, $changed, $default));
        }
    }
}
