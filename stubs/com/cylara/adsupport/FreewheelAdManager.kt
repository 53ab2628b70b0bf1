// Stand-in for the FreeWheel ad manager (FreeWheel's ad SDK and ad server are not to be had): it answers no ads, so each clip's content plays at once.
package com.cylara.adsupport

import android.view.ViewGroup
import com.cylara.analytics.MediaPlayerAnalytics
import com.cylara.model.structures.VideoInfo

class FreewheelAdManager(
    val targetingMap: Map<String, String>,
    configData: ConfigData,
    adContainer: ViewGroup,
    private val listener: Listener,
    videoAnalytics: MediaPlayerAnalytics,
    videoInfo: VideoInfo.ShortForm,
    playerHeight: Int,
    playerWidth: Int,
) {
    /** The ad server settings the app would ask for ads with. */
    class ConfigData

    interface Listener {
        fun onPrepared()
        fun onStart(adDuration: Long)
        fun onPause()
        fun onResume()
        fun onEnd()
        fun timeToPlay()
    }

    var hasRolled = false
        private set
    val hasActiveSlot = false
    val hasStarted = false
    val isPlaying = false
    val durationMillis = 0L
    val progressMillis = 0L

    /** No ad answers the request: the content's turn comes at once. */
    fun begin() {
        hasRolled = true
        listener.timeToPlay()
    }

    fun trackOnClipStart() = Unit
    fun dispose() = Unit
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onDestroy() = Unit
    fun pause() = Unit
    fun resume() = Unit
}
