/*
 * Runs for live content only and returns at once otherwise. It attaches the player to the stored
 * view and clears loading. Then, every 100 ms until its coroutine is cancelled, it copies the
 * player position into the seek bar state, but only while playing.
 */
package app.shorts.pager

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import seekbar.VideoSeekBarState
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.PlaybackPositionPoller(
    isLive: Boolean,
    player: Player,
    playerViewState: MutableState<PlayerView?>,
    loadingState: MutableState<Boolean>,
    progressState: MutableState<VideoSeekBarState>
) {

    if (!isLive) return

    playerViewState.value?.player = player
    loadingState.value = false

    while (isActive) {

        val currentTime = player.currentPosition

        if (player.isPlaying) {
            progressState.value = progressState.value.copy(
                currentPosition = currentTime
            )
        }

        delay(100L)
    }

}
