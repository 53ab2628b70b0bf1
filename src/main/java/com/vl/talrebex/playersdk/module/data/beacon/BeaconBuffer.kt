/*
 * Runs one coroutine in the given scope that ticks every second. While sendBeaconBuffering is
 * true, it counts seconds up to BeaconPing.bufferInterval and then sends a BUFFERING beacon with
 * the current position in seconds. The caller switches the flag; turning it off resets the count
 * but keeps the loop running, and stopBufferEvent both clears the flag and cancels the loop.
 * setBeaconData changes the video the beacons describe while the loop runs.
 */
package com.vl.talrebex.playersdk.module.data.beacon

import android.content.Context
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
 * Sends the BUFFERING beacon while the player buffers: one every BeaconPing.bufferInterval
 * seconds for as long as sendBeaconBuffering stays on.
 */
class BeaconBuffer(
    private val context: Context,
    private val timeoutMsec: Long,
    private var vid: String?,
    private var permaLink: String?,
    private val parentScreenName: String?,
    private val vlPlayer: VLPlayer,
    private var streamId: String?,
    private var video: Video?,
    private val videoTitle: String?,
    private val multiviewParams: MultiViewParams?,
    private val coroutineScope: CoroutineScope
) {
    private var job: Job? = null

    /** Buffering beacons sent since the last resume. */
    var bufferCount = 0
        private set

    var sendBeaconBuffering = false

    val isActive: Boolean
        get() = job?.isActive == true

    fun setBeaconData(vid: String?, permaLink: String?, streamId: String?, video: Video?) {
        this.vid = vid
        this.permaLink = permaLink
        this.streamId = streamId
        this.video = video
    }

    fun resetBufferCount() {
        bufferCount = 0
    }

    fun start() {
        // Does nothing while the loop is running, so repeated calls never stack loops.
        if (isActive) return
        job = coroutineScope.launch {
            var seconds = 0
            while (isActive) {
                delay(1000)
                // Ticks while the flag is off restart the count, so only an unbroken stretch of
                // buffering reaches the interval.
                if (!sendBeaconBuffering) {
                    seconds = 0
                    continue
                }
                // With bufferInterval 5, beacons go out after 5, 10 and 15 seconds of continuous
                // buffering; the pre-increment counts the current tick first.
                if (++seconds >= BeaconPing.bufferInterval) {
                    seconds = 0
                    // Counts sent beacons; only resetBufferCount sets it back to 0.
                    bufferCount++
                    BeaconMessageSender.sendBeaconMessage(
                        vid = vid, screenName = permaLink, parentScreenName = parentScreenName,
                        currentPosition = vlPlayer.getCurrentTime() / 1000, usingChromecast = false,
                        event = BeaconEvent.BUFFERING,
                        mediaType = VLUtils.getBeaconMediaType(video?.gist?.contentType ?: ""),
                        bitrate = null, height = null, width = null, streamid = streamId,
                        ttfirstframe = null, apod = null, isDownloaded = false, environmentName = null,
                        appVersion = null, userId = null, profid = null, tveProvider = null,
                        mvpdProvider = null, currentContext = context, coroutineScope = coroutineScope,
                        videoTitle = videoTitle, multiviewParams = multiviewParams
                    )
                }
            }
        }
    }

    fun stopBufferEvent() {
        sendBeaconBuffering = false
        job?.cancel()
        job = null
    }
}
