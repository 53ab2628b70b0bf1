/*
 * Captures every argument of one verticalVideoItem call so that Compose can rerun it when its
 * scope is invalidated. invoke casts the first argument to Composer, checks that the second is an
 * Integer and recomputes the two changed-flag masks. It then calls
 * VerticalVideoItemKt.verticalVideoItem with all stored values. Both branches of the switch make
 * the same call, so the result does not depend on kind.
 */
package app.shorts.pager;

import media.VideoPlayer;

import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class PlayerOverlayRecomposeLambda implements Function2 {
    /**
     * Selects a branch in invoke. The value is passed as the last constructor argument, after both
     * masks.
     */
    public final int kind;
    public final VideoPlayer player;
    /**
     * Stored as a long and passed through unchanged to verticalVideoItem.
     */
    public final long position;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onSeek;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final boolean showControls;
    public final Function1 onVisibility;
    public final boolean isMuted;
    public final Function1 onMuteToggle;
    public final String title;
    public final boolean showTitle;
    public final Modifier modifier;
    public final boolean isLive;
    public final boolean isFullscreen;
    public final Function0 onFullscreen;
    public final Function0 onSettings;
    public final Function1 onError;
    /**
     * These are the changed-flag masks of the original call. Nineteen parameters need two ints,
     * because each int covers at most ten.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Stores every argument as given, with no checks. kind comes last, and str is kept as title.
     */
    public PlayerOverlayRecomposeLambda(VideoPlayer player, long position, Function0 onPlay, Function0 onPause, Function0 onSeek, Function0 onNext, Function0 onPrevious, boolean showControls, Function1 onVisibility, boolean isMuted, Function1 onMuteToggle, String str, boolean showTitle, Modifier modifier, boolean isLive, boolean isFullscreen, Function0 onFullscreen, Function0 onSettings, Function1 onError, int changedFlags, int changedFlags1, int kind) {
        this.kind = kind;
        this.player = player;
        this.position = position;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.showControls = showControls;
        this.onVisibility = onVisibility;
        this.isMuted = isMuted;
        this.onMuteToggle = onMuteToggle;
        this.title = str;
        this.showTitle = showTitle;
        this.modifier = modifier;
        this.isLive = isLive;
        this.isFullscreen = isFullscreen;
        this.onFullscreen = onFullscreen;
        this.onSettings = onSettings;
        this.onError = onError;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object i) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                ((Integer) i).getClass();
                // Sets the lowest bit of the first mask only, then updates both masks before the
                // call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                Function0 onSettings = this.onSettings;
                Function1 onError = this.onError;
                // The composer follows the nineteen stored values, and the two updated masks come
                // last.
                VerticalVideoItemKt.verticalVideoItem(this.player, this.position, this.onPlay, this.onPause, this.onSeek, this.onNext, this.onPrevious, this.showControls, this.onVisibility, this.isMuted, this.onMuteToggle, this.title, this.showTitle, this.modifier, this.isLive, this.isFullscreen, this.onFullscreen, onSettings, onError, composer, updateChangedFlags, updateChangedFlags1);
                return Unit.INSTANCE;
            default:
                ((Integer) i).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                Function0 onSettings2 = this.onSettings;
                Function1 onError2 = this.onError;
                // Identical to the kind 0 call. Changing one branch without the other makes the
                // output depend on kind.
                VerticalVideoItemKt.verticalVideoItem(this.player, this.position, this.onPlay, this.onPause, this.onSeek, this.onNext, this.onPrevious, this.showControls, this.onVisibility, this.isMuted, this.onMuteToggle, this.title, this.showTitle, this.modifier, this.isLive, this.isFullscreen, this.onFullscreen, onSettings2, onError2, composer, updateChangedFlags2, updateChangedFlags12);
                return Unit.INSTANCE;
        }
    }
}
