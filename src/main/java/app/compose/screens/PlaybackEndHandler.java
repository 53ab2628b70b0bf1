/*
 * Coroutine body run for each PlaybackState the activity receives. It acts only on ENDED and
 * otherwise returns Unit. On ENDED it stops tracking the VOD player and leaves picture-in-picture
 * if inPipState is true. Unless the view model's pipExitFlow is true, it also sets the VOD
 * holder's playback state to IDLE. Finishing the activity comes last, after tracking has stopped
 * and PiP has been left.
 */
package app.compose.screens;

import app.player.MediaType2;
import app.player.PlaybackState;
import app.player.PlayerHolder;
import app.player.PlayerManager;

import com.google.android.gms.internal.measurement.A1_2;
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity;

import yo.x0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaybackEndHandler extends SuspendLambda implements Function2 {
    public Object L$0;
    public final VODPlayerActivity activity;

    public PlaybackEndHandler(VODPlayerActivity vODPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vODPlayerActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per value; L$0 carries the state into invokeSuspend.
        PlaybackEndHandler vODPlayerActivity$onPlaybackEnd$1 = new PlaybackEndHandler(this.activity, completion);
        vODPlayerActivity$onPlaybackEnd$1.L$0 = value;
        return vODPlayerActivity$onPlaybackEnd$1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object obj) {
        // A value that is not a PlaybackState throws ClassCastException here.
        PlaybackState playbackState = (PlaybackState) value;
        ((PlaybackEndHandler) create(playbackState, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlaybackState playbackState = (PlaybackState) this.L$0;
        A1_2.D(obj);
        if (playbackState == PlaybackState.ENDED) {
            VODPlayerActivity vODPlayerActivity = this.activity;
            int i_stable = VODPlayerActivity.stable;
            // Tracking stops for the fixed VOD type, while exitPip below uses the view model's
            // contentType.
            vODPlayerActivity.getViewModel().playerManager.stopTracking(MediaType2.VOD);
            if (((Boolean) vODPlayerActivity.inPipState.getValue()).booleanValue()) {
                VodPlayerViewModel viewModel = vODPlayerActivity.getViewModel();
                viewModel.playerManager.exitPip(viewModel.contentType);
            }
            // When pipExitFlow is true, the holder keeps its ENDED value. Otherwise it is set back
            // to IDLE before the activity finishes.
            if (!((Boolean) vODPlayerActivity.getViewModel().pipExitFlow.getValue()).booleanValue()) {
                PlayerManager playerManager = vODPlayerActivity.getViewModel().playerManager;
                PlayerHolder playerHolder = playerManager.getPlayerHolder(MediaType2.VOD);
                ((x0_2) playerHolder.playbackState).k(null, PlaybackState.IDLE);
            }
            vODPlayerActivity.finish();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
