/*
 * Runs a one-second coroutine loop in the given scope. While sendBeaconPing is true and the player
 * is playing, the loop counts seconds and sends a PING beacon each time PING_DURATION is reached,
 * then notifies the listener if it is a VLPlayerVideoEventListener. The companion values are
 * shared by every instance: PING_DURATION and bufferInterval are read live on each tick, and
 * pingCounter mirrors the running count of whichever instance ticked last. setBeaconData resets
 * both counts, and stopPingEvent ends the loop.
 */
package com.vl.talrebex.playersdk.module.data.beacon

import android.content.Context
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Sends the PING beacon of a playing video: every second of playback while pings are on counts
 * towards PING_DURATION; when it is reached the PING beacon goes out (with the seconds watched) and
 * the listener hears onPingReceive.
 */
class BeaconPing(
    private val context: Context,
    private val timeoutMsec: Long,
    private var vid: String?,
    private var permaLink: String?,
    private val isTrailer: Boolean,
    private val parentScreenName: String?,
    private val vlPlayer: VLPlayer,
    private var streamId: String?,
    private var video: Video?,
    private val listener: Any?,
    private val timerPeriod: Int,
    private val environmentName: String?,
    private val appVersion: String?,
    private val userId: String?,
    private val profid: String?,
    private val bufferedDurationMs: Long?,
    private val seriesId: String?,
    private val collectionID: String?,
    private val originalObjectId: String?,
    private val tveProvider: String?,
    private val mvpdProvider: String?,
    private val coroutineScope: CoroutineScope,
    private val videoTitle: String?,
    private val multiviewParams: MultiViewParams?
) {
    companion object {
        var enabled = true

        /** Seconds of playback between two PING beacons. */
        var PING_DURATION = 30

        /** Seconds between two BUFFERING beacons. */
        var bufferInterval = 5

        /** Seconds of playback counted since the last PING beacon. */
        var pingCounter = 0
    }

    private var job: Job? = null

    /** Seconds of playback counted by this player since its last PING beacon. */
    private var secondsSincePing = 0

    var sendBeaconPing = false

    var playbackState = 0

    val isActive: Boolean
        get() = job?.isActive == true

    fun setBeaconData(vid: String?, permaLink: String?, streamId: String?, video: Video?) {
        this.vid = vid
        this.permaLink = permaLink
        this.streamId = streamId
        this.video = video
        // Resetting both counts starts a fresh PING_DURATION window for the new video.
        secondsSincePing = 0
        pingCounter = 0
    }

    fun start() {
        // Does nothing while the loop is running, so each instance has at most one loop.
        if (isActive) return
        job = coroutineScope.launch {
            while (isActive) {
                delay(1000)
                // Paused or disabled seconds are skipped, not reset: with PING_DURATION 30,
                // playing 20 s, pausing, then playing 10 s more still sends the ping.
                if (sendBeaconPing && vlPlayer.isPlaying) {
                    secondsSincePing++
                    pingCounter = secondsSincePing
                    // With >=, lowering PING_DURATION below the current count sends a ping on the
                    // next counted tick.
                    if (secondsSincePing >= PING_DURATION) {
                        sendPing()
                        secondsSincePing = 0
                        pingCounter = 0
                    }
                }
            }
        }
    }

    private fun sendPing() {
        // The position is in milliseconds; the beacon gets whole seconds by integer division
        // (45999 ms gives 45), while onPingReceive gets the milliseconds.
        val position = vlPlayer.getCurrentTime()
        BeaconMessageSender.sendBeaconMessage(
            vid = vid, screenName = permaLink, parentScreenName = parentScreenName,
            currentPosition = position / 1000, usingChromecast = false, event = BeaconEvent.PING,
            mediaType = VLUtils.getBeaconMediaType(video?.gist?.contentType ?: ""),
            bitrate = null, height = null, width = null, streamid = streamId, ttfirstframe = null,
            apod = null, isDownloaded = false, environmentName = environmentName,
            appVersion = appVersion, userId = userId, profid = profid,
            bufferedDurationMs = bufferedDurationMs, collectionID = collectionID,
            originalObjectId = originalObjectId, tveProvider = tveProvider,
            mvpdProvider = mvpdProvider, currentContext = context, coroutineScope = coroutineScope,
            videoTitle = videoTitle, multiviewParams = multiviewParams
        )
        (listener as? VLPlayerVideoEventListener)?.onPingReceive(
            position, (video?.gist?.runtime ?: 0L) * 1000, seriesId, originalObjectId
        )
    }

    /**
     * Cancels the loop but keeps secondsSincePing, so a later start continues the same window.
     */
    fun stopPingEvent() {
        sendBeaconPing = false
        job?.cancel()
        job = null
    }
}
