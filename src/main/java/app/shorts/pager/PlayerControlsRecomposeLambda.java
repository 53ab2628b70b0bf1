/*
 * Captures every argument of one VerticalVideoPlayer call so that Compose can rerun it on
 * recomposition. invoke receives the Composer and an Integer whose value it does not read. It
 * recomputes the two changed-flag masks and calls PlayerControlsKt.VerticalVideoPlayer again with
 * the stored values.
 */
package app.shorts.pager;

import app.common.Unit;

import app.shorts2.FunctionDelegateWrapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlayerControlsRecomposeLambda implements Function2 {
    public final List items;
    public final boolean showControls;
    public final Function1 onItemSelected;
    public final boolean showTitle;
    public final Function1 onTitleClick;
    /**
     * Typed as Modifier.Companion, so only the empty companion modifier can be captured here,
     * never a chained one.
     */
    public final Modifier.Companion modifier;
    public final String title;
    public final boolean isLive;
    public final Function0 onPlayClick;
    public final boolean showProgress;
    public final Function0 onSeek;
    public final Function0 onFullscreen;
    public final Function0 onMute;
    public final Function0 onPause;
    public final Function1 onTimeChange;
    public final FunctionDelegateWrapper playerState;
    public final Function1 onError;
    public final Function0 onSettings;
    /**
     * These are the two changed-flag masks of the original call. Eighteen parameters do not fit in
     * one ten-parameter mask, so a second mask is needed.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * The constructor parameters str and function1 are stored as title and onError. Nothing is
     * copied or checked.
     */
    public PlayerControlsRecomposeLambda(List items, boolean showControls, Function1 onItemSelected, boolean showTitle, Function1 onTitleClick, Modifier.Companion modifier, String str, boolean isLive, Function0 onPlayClick, boolean showProgress, Function0 onSeek, Function0 onFullscreen, Function0 onMute, Function0 onPause, Function1 onTimeChange, FunctionDelegateWrapper playerState, Function1 function1, Function0 onSettings, int changedFlags, int changedFlags1) {
        this.items = items;
        this.showControls = showControls;
        this.onItemSelected = onItemSelected;
        this.showTitle = showTitle;
        this.onTitleClick = onTitleClick;
        this.modifier = modifier;
        this.title = str;
        this.isLive = isLive;
        this.onPlayClick = onPlayClick;
        this.showProgress = showProgress;
        this.onSeek = onSeek;
        this.onFullscreen = onFullscreen;
        this.onMute = onMute;
        this.onPause = onPause;
        this.onTimeChange = onTimeChange;
        this.playerState = playerState;
        this.onError = function1;
        this.onSettings = onSettings;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object i) {
        Composer composer = (Composer) composerArg;
        ((Integer) i).getClass();
        // The lowest bit is set in the first mask only, then both masks pass through
        // updateChangedFlags before being handed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        List itemList = this.items;
        FunctionDelegateWrapper playerState = this.playerState;
        Function1 onError = this.onError;
        Function0 onSettings = this.onSettings;
        // The composer comes after the eighteen stored values, and the two masks come last. Keep
        // this order in step with the VerticalVideoPlayer signature whenever either one changes.
        PlayerControlsKt.VerticalVideoPlayer(itemList, this.showControls, this.onItemSelected, this.showTitle, this.onTitleClick, this.modifier, this.title, this.isLive, this.onPlayClick, this.showProgress, this.onSeek, this.onFullscreen, this.onMute, this.onPause, this.onTimeChange, playerState, onError, onSettings, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
