/*
 * Mirrors a media3 Player into a Compose state. isPlaying is recomputed on every play-when-ready
 * change and every playback-state change.
 */
package app.shorts.pager;

import androidx.media3.common.Player;

import androidx.compose.runtime.MutableState;

public final class PlaybackStateListener implements Player.Listener {
    public final Player player;
    public final MutableState isPlaying;

    public PlaybackStateListener(Player player, MutableState isPlaying) {
        this.player = player;
        this.isPlaying = isPlaying;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Rereads the current playback state, so a play or pause toggle with no state change still
        // updates the flag.
        this.onPlaybackStateChanged(this.player.getPlaybackState());
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // 3 is Player.STATE_READY and 2 is STATE_BUFFERING. Idle and ended therefore always give
        // false, even when playWhenReady is set.
        Boolean playing = (playbackState == 3 || playbackState == 2) && this.player.getPlayWhenReady();
        this.isPlaying.setValue(playing);
    }
}
