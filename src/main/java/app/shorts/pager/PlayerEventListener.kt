/*
 * Mirrors Player events into Compose state and callbacks. It stores the raw playback state,
 * records the duration on reaching READY and flags any player error. It also reports play and
 * pause changes only when autoplay is on, and signals a repeat of the current item.
 */
package app.shorts.pager

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import seekbar.VideoSeekBarState

class PlayerEventListener(
    val player: Player,
    val state: MutableIntState,
    val duration: MutableState<VideoSeekBarState>,
    val shouldAutoplay: Boolean,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    val onPlayerReady: () -> Unit,
    val errorState: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(mediaState: Int) {

        state.intValue = mediaState

        // Duration is read only once the player is READY, because before then Media3 may not know
        // it yet.
        if (state.intValue == Player.STATE_READY) {

            val total = player.duration

            duration.value = duration.value.copy(
                duration = total
            )
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

        // With autoplay off, neither onPlay nor onPause fires.
        if (!shouldAutoplay) return

        if (isPlaying) {
            onPlay()
        } else {
            onPause()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Only a loop back to the same item counts; seeks or playlist moves do not call
        // onPlayerReady.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
            onPlayerReady()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        errorState.value = true
    }
}
