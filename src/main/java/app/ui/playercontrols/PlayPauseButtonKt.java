/*
 * Draws the play/pause button. It computes Compose changed flags for its parameters and skips the
 * body when none changed. Otherwise it fills in defaults for enabled and style, picks the icon and
 * adds a test tag and semantics to the modifier. It then renders a VideoButtonContainer whose
 * content is a ButtonIconLambda. After the group ends, it hands updateScope an m built from the
 * original arguments.
 */
package app.ui.playercontrols;

import app.render.SemanticsFlagLambda;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import com.talrebex.vlauthentication.presentation.uicomponents.m;

import kotlin.jvm.functions.Function1;

public abstract class PlayPauseButtonKt {
    public static final void PlayPauseButton(boolean isPlaying, Modifier.Companion companion, Function0 onClick, boolean enabled, PlayerControlStyle playerControlStyle, Composer composer, int changed, int defaults) {
        Composer startRestartGroup = composer.startRestartGroup(906457160);
        // Compose changed-flags per parameter; the modifier slot is always marked static
        int dirty = ((changed & 6) == 0 ? (startRestartGroup.changed(isPlaying) ? 4 : 2) | changed : changed) | 48;
        // onClick sits in bits 7 to 9. Instance comparison gives 256 when it changed and 128 when
        // it did not.
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(onClick) ? 256 : 128;
        }
        // Bit 3 of defaults (value 8) means the caller omitted enabled. The flags then mark
        // enabled static (3072), since its default will be used.
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= startRestartGroup.changed(enabled) ? 2048 : 1024;
        }
        // Bit 4 of defaults (value 16) does the same for the style, marking its slot static with
        // 24576.
        int styleDefault = defaults & 16;
        if (styleDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= startRestartGroup.changed(playerControlStyle) ? 16384 : 8192;
        }
        Modifier.Companion modifier;
        // 9363 keeps the low bit plus the same/static bit of all five parameters. Equality with
        // 9362 means nothing is flagged changed and no recompose is forced, so the body is
        // skipped.
        if (startRestartGroup.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {
            modifier = Modifier.Companion_2;
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (styleDefault != 0) {
                // Applied only when the caller omitted the style. An explicit style, even an equal
                // one, is kept.
                playerControlStyle = PlayerButtonStyles.largeStyle;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(906457160, dirty, -1, "com.eltevio.android.core.ui.component.playercontrols.PlayPauseButton (PlayPauseButton.kt:25)");
            }
            int iconRes = isPlaying ? playerControlStyle.playIconRes : playerControlStyle.pauseIconRes;
            Modifier modifier2 = TestTagKt.testTag(modifier, "shorts-play-button-id");
            // (dirty & 14) == 4 means isPlaying was flagged as changed. A new SemanticsFlagLambda
            // is then remembered. Otherwise the stored one is reused unless the slot is still
            // empty.
            boolean isPlayingChanged = (dirty & 14) == 4;
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (isPlayingChanged || rememberedValue == Composer.Companion_2.getEmpty()) {
                rememberedValue = new SemanticsFlagLambda(isPlaying, 5);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Modifier semanticsModifier = SemanticsModifierKt.semantics(modifier2, true, (Function1) rememberedValue);
            float buttonSize = playerControlStyle.buttonSize;
            // Kind 1 selects the play/pause branch of ButtonIconLambda. The key matches the trace
            // key used in that branch.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-536237169, true, new ButtonIconLambda(iconRes, playerControlStyle, 1), startRestartGroup, 54);
            // (dirty >> 6) & 112 moves the enabled bits (10 to 12) into slot 1 (bits 4 to 6).
            // dirty & 896 keeps onClick in slot 2. 1572864 marks slot 6, the content, as static.
            // For example, enabled flagged 2048 becomes 32.
            VideoButtonContainerKt.VideoButtonContainer(semanticsModifier, enabled, onClick, buttonSize, playerControlStyle.iconSize, playerControlStyle.backgroundColor, content, startRestartGroup, ((dirty >> 6) & 112) | 1572864 | (dirty & 896), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            // On the skip path, the passed companion is what reaches the restart lambda below.
            modifier = companion;
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // When endRestartGroup yields null, no restart lambda is registered.
        if (endRestartGroup != null) {
            // The original changed and defaults are passed, not dirty, so a restart recomputes
            // every flag from the caller's values.
            endRestartGroup.updateScope(new m(isPlaying, modifier, onClick, enabled, playerControlStyle, changed, defaults, 2));
        }
    }
}
