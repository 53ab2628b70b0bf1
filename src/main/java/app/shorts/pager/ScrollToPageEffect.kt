/*
 * Moves playback to the page held in pageIndexState. When that page is inside mediaItems, it
 * refreshes the preload window around the page, points the player at that page's media and asks
 * for audio focus. The preloadedItems set and the preload manager are kept in step: an index
 * enters or leaves both together. Volume, pageIndexHolder and onPageSettled are applied last,
 * whether or not the player was set up.
 */
package app.shorts.pager

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import app.player.PlayerManager

class ScrollToPageEffect(
    val pagerHolder: AudioFocusController,
    val animate: Boolean,
    val onPageSettled: (Any?) -> Unit,
    val items: List<Any?>,
    val currentPageIndex: MutableIntState,
    val pageIndexState: State<Number>,
    val pageIndexHolder: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Setting -1 and waiting one frame lets readers of currentPageIndex see a change even when
        // the new index equals the old one.
        currentPageIndex.intValue = -1
        withFrameNanos { }
        val pageIndex = pageIndexState.value.toInt()
        currentPageIndex.intValue = pageIndex

        val pageIndex2 = pageIndexState.value.toInt()
        val playerHolder = pagerHolder
        if (pageIndex2 >= 0 && pageIndex2 < playerHolder.mediaItems.size) {
            val items = playerHolder.mediaItems
            val size = items.size
            val preloadWindow = PreloadConfig.windowSize
            // The window covers windowSize pages on each side of the current page and is clamped
            // to the list. For example, page 1 with a window of 2 and 10 items gives indices 0 to
            // 3.
            var i = pageIndex2 - preloadWindow
            if (i < 0) {
                i = 0
            }
            var i2 = pageIndex2 + preloadWindow
            if (i2 > size - 1) {
                i2 = size - 1
            }
            val pendingListeners = playerHolder.preloadedItems
            val stopper = playerHolder.preloadManager
            if (i <= i2) {
                var i3 = i
                while (true) {
                    // add returns false for an index already in the set, so each item is handed to
                    // the preload manager only once while it stays in the window.
                    if (pendingListeners.add(i3)) {
                        stopper.add(items[i3], i3)
                    }
                    if (i3 == i2) {
                        break
                    }
                    i3++
                }
            }
            // Indices that left the window are dropped, and their items leave the preload manager.
            pendingListeners.removeIf { index -> (index < i || index > i2).also { if (it) stopper.remove(items[index]) } }
            val video2 = items[pageIndex2]
            val mediaSource = stopper.getMediaSource(video2)
            val exoPlayer = playerHolder.player
            if (mediaSource != null) {
                exoPlayer.setMediaSource(mediaSource)
            } else {
                exoPlayer.setMediaItem(video2)
            }
            exoPlayer.prepare()
            val shared = PlayerManager.instance
            if (shared != null) {
                shared.interruptPip()
            }
            // Playback starts only when the focus request returns 1, the granted result.
            exoPlayer.playWhenReady = playerHolder.audioManager.requestAudioFocus(playerHolder.audioFocusRequest) == 1
            playerHolder.preloadControl.currentIndex = pageIndex2
            stopper.setCurrentPlayingIndex(pageIndex2)
            stopper.invalidate()
        }
        playerHolder.player.volume = if (animate) 0.0f else 1.0f
        pageIndexHolder.value = pageIndexState.value.toInt()
        // This uses the constructor's items, not mediaItems, and runs even when the guard above
        // skipped player setup.
        onPageSettled(items[pageIndexState.value.toInt()])
    }
}
