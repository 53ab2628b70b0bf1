/*
 * Forwards session events to a wrapped SessionEventListener, dropping repeated statuses and
 * holding back a REBUFFERING status by livePrerollBufferingEventDelayMs once playback has started.
 * Ad end, ad error and ad insertion failures during preroll, and the end of a live preroll, arm
 * the delay through markNextBufferingEvent. sessionStatusChanged then either schedules a
 * cancellable job that reports REBUFFERING later, or cancels any pending job and reports the new
 * status at once. Position updates disarm the delay once the playhead moves. Status, time and
 * preroll callbacks are posted to the main thread, and every other listener method is delegated
 * unchanged.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.util.ThreadScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class DelayedStatusChangedController(
    private val sessionEventListener: SessionEventListener,
    private val sessionOptions: SessionOptions,
    private val threadScope: ThreadScope,
) : SessionEventListener by sessionEventListener, AdListener {

    /**
     * Pending job that reports REBUFFERING after the delay; null when nothing is scheduled.
     */
    private var delayedJob: Job? = null
    /**
     * Position recorded since the delay was last armed; null means the next update only records
     * and never disarms.
     */
    private var lastKnownPosition: Long? = null
    /**
     * Last status forwarded, so a status equal to it is dropped.
     */
    private var lastSessionStatus: SessionStatus? = null
    private var hasReceivedAdBreaks = false
    /**
     * Once true, only a forced mark can arm the delay.
     */
    private var hasExitedPreroll = false

    /**
     * Stays set until position progress clears it, so every REBUFFERING until then is delayed
     * again.
     */
    private var shouldDelayBufferingEvent = false
    private var hasPlaybackStarted = false


    private fun cancelJob(status: SessionStatus) {
        delayedJob?.let { job ->
            CvLog.d(tag = TAG) { "Active delayed REBUFFERING cancelled. Received $status status." }
            job.cancel()
        }
        // Cleared even when no job existed, so isDelaying reads false afterwards.
        delayedJob = null
    }

    private fun cancelScheduledRebufferingAndNotifyStatus(status: SessionStatus) {
        // Cancel delayed job before notifing the listener any new status
        cancelJob(status)
        notifyStatusChanged(status)
    }

    private fun handlePlayingStatus(status: SessionStatus) {
        // Without ad breaks at the first PLAYING status, the preroll is considered exited
        if (!hasPlaybackStarted && status == SessionStatus.PLAYING) {
            hasPlaybackStarted = true
            if (!hasReceivedAdBreaks) {
                CvLog.d(tag = TAG) { "No adbreak received. Never delay rebuffering events." }
                hasExitedPreroll = true
            }
        }
    }

    /**
     * Marks the next REBUFFERING event to be delayed, once playback started and while still in preroll unless forced
     */
    private fun markNextBufferingEvent(force: Boolean) {
        // Ignored before the first PLAYING, because no delay applies before playback starts.
        if (hasPlaybackStarted && (force || !hasExitedPreroll)) {
            shouldDelayBufferingEvent = true
            // Reset so that the position progress check starts fresh
            lastKnownPosition = null
        }
    }

    val isDelaying: Boolean
        get() = delayedJob?.isActive == true

    private fun notifyStatusChanged(status: SessionStatus) {
        // A delayed REBUFFERING never updates this until it fires. Example: PLAYING, then a
        // delayed REBUFFERING, then PLAYING cancels the job and sends nothing.
        if (lastSessionStatus != status) {
            lastSessionStatus = status
            threadScope.postInMainThreadIfNeeded {
                sessionEventListener.sessionStatusChanged(status)
            }
        }
    }

    private fun scheduleRebufferingStatus(delayInMillis: Long) {
        // A new REBUFFERING restarts the wait instead of stacking a second job.
        cancelJob(SessionStatus.REBUFFERING)
        delayedJob = threadScope.runCancellable {
            CvLog.d(tag = TAG) { "Delay REBUFFERING event by $delayInMillis ms." }
            // Cancelling the job here skips the notification below.
            delay(delayInMillis)
            notifyStatusChanged(SessionStatus.REBUFFERING)
        }
    }

    override fun sessionStatusChanged(status: SessionStatus) {
        handlePlayingStatus(status = status)

        val delayInMillis = sessionOptions.livePrerollBufferingEventDelayMs
        // A delay of 0 or less falls to the else branch, so REBUFFERING is reported at once.
        if (shouldDelayBufferingEvent && delayInMillis > 0 && status == SessionStatus.REBUFFERING) {
            scheduleRebufferingStatus(delayInMillis)
        } else {
            cancelScheduledRebufferingAndNotifyStatus(status)
        }
    }

    // region Ad listener states, used in order to proper delay SessionStatus.REBUFFERING events.

    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        hasReceivedAdBreaks = true
    }

    override fun onAdInsertionException(exception: AdInsertionException) {
        markNextBufferingEvent(force = false)
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        markNextBufferingEvent(force = false)
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        markNextBufferingEvent(force = false)
    }

    // endregion

    // region SessionEventListener overrides

    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        if (hasPlaybackStarted) {
            // Example: after arming, an update of 5000 only records the position, and a later
            // update of 6000 clears the flag. An update of 0 never clears it.
            val seekingStandingDuringBuffering =
                lastKnownPosition != null && currentTimeInMillis > 0L && (lastKnownPosition == null || currentTimeInMillis != lastKnownPosition)
            if (shouldDelayBufferingEvent && seekingStandingDuringBuffering) {
                // Never block a progressing stream because of a rebuffering event
                shouldDelayBufferingEvent = false
            }
            lastKnownPosition = currentTimeInMillis
        }

        threadScope.postInMainThreadIfNeeded {
            sessionEventListener.playbackCurrentTimeChanged(currentTimeInMillis)
        }
    }

    override fun onLivePrerollCompleted() {
        // Only the first completion arms the delay. The flag also blocks unforced marks
        // afterwards.
        if (!hasExitedPreroll) {
            hasExitedPreroll = true
            // Delay the next REBUFFERING event after the preroll
            markNextBufferingEvent(force = true)
        }

        // Notify the listener on the main thread
        threadScope.postInMainThreadIfNeeded {
            sessionEventListener.onLivePrerollCompleted()
        }
    }

    // endregion

    private companion object {
        private val TAG = DelayedStatusChangedController::class.java.name
    }
}
