/*
 * Hosts ads before a short-form video and hands control to the player when they are done. begin
 * returns at once through the debug skip flag, keeps the current manager when its pending ad
 * targets the same item, or disposes it and builds a new manager wired to internalListener. That
 * listener shows the view and starts a once-per-second countdown when the ad starts, and hides the
 * view when the ad ends. On timeToPlay it runs the playback lambda saved by the latest begin.
 * Lifecycle and play/pause calls are forwarded to whichever manager is current, and do nothing
 * when there is none.
 */
package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.cylara.R
import com.cylara.adsupport.FreewheelAdManager
import com.cylara.analytics.MediaPlayerAnalytics
import com.cylara.databinding.AdSurfaceBinding
import com.cylara.featureflags.ConfigManager
import com.cylara.features.Features
import com.cylara.instrumentation.NBCLog
import com.cylara.instrumentation.logAndGetFeatureValue
import com.cylara.model.structures.VideoInfo
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
open class FreewheelAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : FrameLayout(context, attrs, defStyle) {

    private var playerWidth: Int = 0
    private var playerHeight: Int = 0
    protected val binding = AdSurfaceBinding.inflate(LayoutInflater.from(context), this, true)
    lateinit var configData: FreewheelAdManager.ConfigData
    private lateinit var currentPlayback: () -> Unit

    var adManager: FreewheelAdManager? = null
    private val timeUpdateRunnable = TimeUpdateRunnable(this)

    /**
     * Returns true only when a manager exists, it has not rolled yet, it has an active slot, and
     * its targeting map equals the new one; if any of these fails, begin builds a new manager.
     */
    private fun rollingAdTargetsItem(targetingMap: Map<String, String>): Boolean {
        val adM = adManager ?: return false
        if (adM.hasRolled || !adM.hasActiveSlot) return false
        val rollingTarget = adM.targetingMap
        NBCLog.d("FREEWHEEL", "Rolling Ad target: $rollingTarget")
        NBCLog.d("FREEWHEEL", "Next Ad target: $targetingMap")

        // Keep the rolling ad if it targets the same item as the next one.
        return (rollingTarget == targetingMap)
    }

    fun begin(videoInfo: VideoInfo.ShortForm, videoAnalytics: MediaPlayerAnalytics, playback: () -> Unit) {
        if (ConfigManager.logAndGetFeatureValue(Features.skipVodAdsDebug)) {
            playback.invoke()
            return
        }
        // With the debug skip flag on, begin returns above without storing playback, so timeToPlay
        // still holds whatever an earlier begin stored.
        currentPlayback = playback    // Use the latest code that is able to launch the player.
        if (!rollingAdTargetsItem(videoInfo.targetingMap)) {
            // Clear the previous ad context
            adManager?.dispose()

            // Start the manager lifecycle only when there was no previous manager
            val showSlateAd = adManager == null

            // Width and height are the values last passed to setPlayerDemension, or 0 for each if
            // it was never called.
            adManager = FreewheelAdManager(
                videoInfo.targetingMap,
                configData,
                binding.adContainer,
                internalListener,
                videoAnalytics,
                videoInfo,
                playerHeight,
                playerWidth,
            )

            // Only the first manager gets onStart and onResume here; later managers rely on the
            // host's lifecycle calls being forwarded.
            if (showSlateAd) {
                adManager!!.onStart()
                adManager!!.onResume()
            }

            adManager!!.begin()
        } else {
            // The pending ad is kept for the new item, and only clip-start tracking is sent.
            adManager?.trackOnClipStart()
        }
    }

    fun dispose() {
        adManager?.dispose()
    }

    /**
     * adManager is not set to null here, so later calls still reach the destroyed manager.
     */
    open fun onDestroy() {
        adManager?.onDestroy()
        adManager?.dispose()
    }

    fun onPause() {
        adManager?.onPause()
    }

    fun onResume() {
        adManager?.onResume()
    }

    fun onStart() {
        adManager?.onStart()
    }

    fun onStop() {
        adManager?.onStop()
    }

    open fun pause() {
        adManager?.pause()
    }

    open fun play() {
        adManager?.resume()
    }

    /**
     * Removing the queued callback first keeps at most one countdown pending, so repeated calls do
     * not stack updates.
     */
    internal fun postRunnable(delay: Long = 0) {
        removeCallbacks(timeUpdateRunnable)
        postDelayed(timeUpdateRunnable, delay)
    }

    fun setPlayerDemension(width: Int, height: Int) {
        playerHeight = height
        playerWidth = width
    }

    /**
     * Does nothing when there is no manager.
     */
    fun togglePlayPause() {
        adManager?.let {
            if (it.isPlaying) {
                pause()
            } else {
                play()
            }
        }
    }

    /**
     * Holds the view weakly, so a queued callback does not keep it reachable and stops once the
     * view is gone.
     */
    private class TimeUpdateRunnable(adView: FreewheelAdView) : Runnable {
        private val adViewRef: WeakReference<FreewheelAdView> = WeakReference(adView)

        override fun run() {
            val adView = adViewRef.get() ?: return
            val adManager = adView.adManager ?: return

            // For example, a duration of 30000 and progress of 12500 leave 17500 ms, shown as 17
            // because of integer division.
            val remainingMillis = adManager.run {
                durationMillis - progressMillis
            }
            adView.binding.timeRemaining.text = adView.resources.getString(R.string.ad_time, remainingMillis / 1000)
            // Keep refreshing the remaining time while the ad is visible and started
            if (adView.visibility == View.VISIBLE && adManager.hasStarted) {
                // Reposts only while the view is visible and the ad has started, so hiding the
                // view ends the countdown.
                adView.postRunnable(1000)
            }
        }
    }

    private val internalListener = object : FreewheelAdManager.Listener {
        override fun onPrepared() {
        }

        override fun onStart(adDuration: Long) {
            binding.loadingProgress.setVisibility(View.GONE)
            visibility = View.VISIBLE
            postRunnable()
        }

        override fun onPause() {
            updatePlayPause()
        }

        override fun onResume() {
            updatePlayPause()
        }

        override fun onEnd() {
            visibility = View.GONE
        }

        // currentPlayback is lateinit, so a begin that got past the debug skip check must have run
        // before this callback fires.
        override fun timeToPlay() {
            currentPlayback.invoke()
            visibility = View.GONE
        }
    }

    /**
     * No-op hook for subclasses; it runs on every pause or resume from the manager.
     */
    protected open fun updatePlayPause() {

    }
}
