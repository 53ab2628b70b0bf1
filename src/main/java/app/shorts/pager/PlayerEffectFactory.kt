/*
 * Serves as a DisposableEffect body that ties a Player to Compose state. Each run registers a new
 * PlayerEventListener built from the stored arguments. The returned result removes that same
 * listener on dispose, so a restarted effect never leaves an earlier listener attached.
 */
package app.shorts.pager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import seekbar.VideoSeekBarState

class PlayerEffectFactory(
    val player: Player,
    val playerState: MutableIntState,
    val timeState: MutableState<VideoSeekBarState>,
    val attach: Boolean,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    val onPlayerReady: () -> Unit,
    val error: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

        val listener = PlayerEventListener(
            player,
            playerState,
            timeState,
            attach,
            onPlay,
            onPause,
            onPlayerReady,
            error
        )

        player.addListener(listener)

        // Dispose removes the instance created in this run. Because a new listener is built on
        // each invoke, the reference has to be kept here.
        return object : DisposableEffectResult {
            override fun dispose() {
                player.removeListener(listener)
            }
        }

    }

}
