/*
 * For live content only, reports the playback position once a second while playing, in whole
 * seconds; for example, 2500 ms is reported as 2.
 */
package app.shorts.pager

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.PlaybackTimeTicker(
    isLive: Boolean,
    player: Player,
    onTick: (Long) -> Unit
) {

    if (!isLive) return

    while (isActive) {

        val seconds = player.currentPosition / 1000

        if (player.isPlaying) {
            onTick(seconds)
        }

        delay(1000L)
    }

}
