/*
 * Captures every argument of one VerticalVideoPager call so that Compose can rerun that call when
 * its restart scope is invalidated. invoke receives the Composer and an Integer whose value it
 * does not read. It recomputes the two changed-flag masks and calls VerticalVideoPager again with
 * the stored values in their original order.
 */
package app.shorts.pager;

import app.common.Unit;

import app.shorts2.FunctionDelegateWrapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlayerContentRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final List items;
    public final boolean enabled;
    public final Function1 onItemSelected;
    public final boolean showTitle;
    public final Function1 onTitleClick;
    public final int pageCount;
    public final boolean isLive;
    public final Function0 onPlayClick;
    public final PagerState pagerState;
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
     * changedFlags and changedFlags1 are the two changed-flag masks from the original call. In
     * Compose, one int carries flags for at most ten parameters, so nineteen parameters need two
     * masks.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Each argument is stored as given, with no checks. items keeps the caller's list reference,
     * so later changes to that list show up on the next rerun.
     */
    public PlayerContentRecomposeLambda(Modifier modifier, List items, boolean enabled, Function1 onItemSelected, boolean showTitle, Function1 onTitleClick, int pageCount, boolean isLive, Function0 onPlayClick, PagerState pagerState, boolean showProgress, Function0 onSeek, Function0 onFullscreen, Function0 onMute, Function0 onPause, Function1 onTimeChange, FunctionDelegateWrapper playerState, Function1 onError, Function0 onSettings, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.items = items;
        this.enabled = enabled;
        this.onItemSelected = onItemSelected;
        this.showTitle = showTitle;
        this.onTitleClick = onTitleClick;
        this.pageCount = pageCount;
        this.isLive = isLive;
        this.onPlayClick = onPlayClick;
        this.pagerState = pagerState;
        this.showProgress = showProgress;
        this.onSeek = onSeek;
        this.onFullscreen = onFullscreen;
        this.onMute = onMute;
        this.onPause = onPause;
        this.onTimeChange = onTimeChange;
        this.playerState = playerState;
        this.onError = onError;
        this.onSettings = onSettings;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object i) {
        Composer composer = (Composer) composerArg;
        ((Integer) i).getClass();
        // Only the first mask gets its lowest bit set before updateChangedFlags, because that bit
        // belongs to the first int alone. The second mask is updated as it stands.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        List items = this.items;
        FunctionDelegateWrapper playerState = this.playerState;
        Function1 onError = this.onError;
        Function0 onSettings = this.onSettings;
        // The composer follows the nineteen stored values, and the two updated masks come last,
        // matching the parameter order of VerticalVideoPager.
        VerticalVideoPager.VerticalVideoPager(this.modifier, items, this.enabled, this.onItemSelected, this.showTitle, this.onTitleClick, this.pageCount, this.isLive, this.onPlayClick, this.pagerState, this.showProgress, this.onSeek, this.onFullscreen, this.onMute, this.onPause, this.onTimeChange, playerState, onError, onSettings, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
