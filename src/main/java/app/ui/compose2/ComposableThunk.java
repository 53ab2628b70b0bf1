/*
 * Replays a Composable call that takes a Modifier.Companion and two strings, with the Composer
 * supplied at call time. kind picks one of four targets, and the stored flags, not the second
 * argument, become the callee's flags. Two constructors fix kind at 3 or 2, and the third takes
 * kind as given.
 */
package app.ui.compose2;

import kotlin.Unit;

import app.ui.component.SettingsButton;
import vod.VodComponentsKt;
import ama.AmaListingScreenKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda around a Composable call; the kind selects which
 * Composable is called with the stored texts and modifier.
 */
public final class ComposableThunk implements Function2 {

    /**
     * Kinds 0, 1 and 2 have their own branch. Kind 3 and any other value reach
     * settingsItemCopyable.
     */
    public final int kind;
    public final Modifier.Companion modifier;
    public final String firstText;
    public final String secondText;
    public final int changedFlags;

    public ComposableThunk(Modifier.Companion modifier, String firstText, String secondText, int changedFlags) {
        this.kind = 3;
        this.modifier = modifier;
        this.firstText = firstText;
        this.secondText = secondText;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 2. Its parameter order differs from the kind 3 constructor, but both assign by
     * field name, so invoke sees the same layout.
     */
    public ComposableThunk(String firstText, Modifier.Companion modifier, String secondText, int changedFlags) {
        this.kind = 2;
        this.firstText = firstText;
        this.modifier = modifier;
        this.secondText = secondText;
        this.changedFlags = changedFlags;
    }

    public ComposableThunk(String firstText, String secondText, Modifier.Companion modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Every target here takes the flags and the Composer first, followed by modifier,
        // firstText and secondText.
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                // second must be a Number, though its value is ignored. The flags are the stored
                // changedFlags with bit 1 set, passed through updateChangedFlags.
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoOverlayKt.VideoOverlay(
                    $changed,
                    $composer,
                    modifier,
                    firstText,
                    secondText
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VodComponentsKt.EpisodeDescriptionBlock(
                    $changed,
                    $composer,
                    modifier,
                    firstText,
                    secondText
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AmaListingScreenKt.MainHeader(
                    $changed,
                    $composer,
                    modifier,
                    firstText,
                    secondText
                );
                return Unit.INSTANCE;
            }
            // Reached for kind 3, which the first constructor sets, and for any value outside 0 to
            // 2.
            default: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsButton.settingsItemCopyable(
                    $changed,
                    $composer,
                    modifier,
                    firstText,
                    secondText
                );
                return Unit.INSTANCE;
            }
        }
    }
}
