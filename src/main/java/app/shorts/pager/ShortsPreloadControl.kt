package app.shorts.pager

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.source.preload.TargetPreloadStatusControl
import kotlin.math.abs

/**
 * How far the shorts next to the current one are preloaded: the next and previous are loaded a
 * few seconds ahead, the ones after get their tracks selected, the rest are only prepared.
 */
class ShortsPreloadControl : TargetPreloadStatusControl<Int, DefaultPreloadManager.PreloadStatus> {

    var currentIndex = -1

    override fun getTargetPreloadStatus(rankingData: Int): DefaultPreloadManager.PreloadStatus {
        val distance = abs(rankingData - currentIndex)
        return when {
            distance == 1 -> DefaultPreloadManager.PreloadStatus.specifiedRangeLoaded(3_000L)
            distance == 2 -> DefaultPreloadManager.PreloadStatus.PRELOAD_STATUS_TRACKS_SELECTED
            distance <= PreloadConfig.windowSize -> DefaultPreloadManager.PreloadStatus.PRELOAD_STATUS_SOURCE_PREPARED
            else -> DefaultPreloadManager.PreloadStatus.PRELOAD_STATUS_NOT_PRELOADED
        }
    }
}
