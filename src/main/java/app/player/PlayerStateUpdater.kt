/*
 * Polls the holder's player every 500 ms, publishing position, duration and playback state into
 * the holder's flows. Each read falls back to 0 or STATE_IDLE when it throws. run must be called
 * from a coroutine; it returns once holder.player is null and stops if cancelled during its delay.
 */
package app.player

import androidx.media3.common.Player
import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Updates player state and metrics
 */
class PlayerStateUpdater(
    private val playerHolder: PlayerHolder,
    private val sdkHost: PlayerManager
) {

    suspend fun run() {
        while (true) {
            // Read again on each pass, so nulling the player ends the loop within one tick.
            val playerInstance: VLPlayer = playerHolder.player ?: break
            val sdkInternalManager = sdkHost.playerController
            val safePosition = try {
                // A null inner player also reports 0.
                playerInstance.player?.currentPosition ?: 0L
            } catch (_: Exception) {
                0L
            }
            (playerHolder.positionMs as MutableStateFlow).value = safePosition

            val safeDuration = try {
                playerInstance.getCurrentVideoDuration()
            } catch (_: Exception) {
                0L
            }
            (playerHolder.durationMs as MutableStateFlow).value = safeDuration

            val state = try {
                playerInstance.getPlaybackState()
            } catch (_: Exception) {
                Player.STATE_IDLE
            }

            (playerHolder.playbackState as MutableStateFlow).value = state.toPlaybackState2()
            delay(500L)
        }
    }

    /**
     * Maps the media3 state constants to PlaybackState; any other value maps to UNKNOWN.
     */
    private fun Int.toPlaybackState2() = when (this) {
        Player.STATE_IDLE -> PlaybackState.IDLE
        Player.STATE_BUFFERING -> PlaybackState.BUFFERING
        Player.STATE_READY -> PlaybackState.READY
        Player.STATE_ENDED -> PlaybackState.ENDED
        else -> PlaybackState.UNKNOWN
    }
}
