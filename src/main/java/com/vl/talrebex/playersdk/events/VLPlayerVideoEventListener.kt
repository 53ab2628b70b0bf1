/*
 * Declares the callbacks of a player's video life cycle. In this code, VLPlayerEvent calls the
 * start, pause, resume, buffer, seek, finish, error and format ones, and BeaconPing calls
 * onPingReceive. Every method except onPlayerError is abstract, so an implementer must write all
 * of them.
 */
package com.vl.talrebex.playersdk.events

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRequest
import com.vl.talrebex.playersdk.views.VLPlayer

/**
 * Playback events of a VLPlayer: the entitlement answer, start, pause, resume, seek, buffering,
 * end and errors of the video, beacons kept for later and full-screen requests.
 */
interface VLPlayerVideoEventListener {
    fun onApiSuccessResponse(success: VideoSignatureResponse?, playerTag: String?)

    fun onApiErrorResponse(error: VideoSignatureResponse?, playerTag: String?)

    fun playerInitialized(exoPlayer: ExoPlayer?)

    /**
     * VLPlayerEvent calls this once per player tag, at that tag's first READY state.
     */
    fun videoStarted(playerTag: String?, videoId: String?)

    fun videoPaused(currentTime: Long, playerTag: String?)

    fun videoResumed(currentTime: Long, playerTag: String?)

    fun videoFinished(videoId: String?, currentTime: Long, playerTag: String?, seriesId: String?, originalObjectId: String?)

    fun videoAboutToFinish(videoId: String?, remainingTime: Long, playerTag: String?)

    fun videoPlaybackError(currentTime: Long, errorMessage: String?, errorCode: String?, playerTag: String?)

    fun onPlaybackSecond(playerCurrentPosition: Long)

    /**
     * Followed by onBufferEnded only when buffering ends in READY.
     */
    fun onBuffer(currentTime: Long, playerTag: String?)

    fun onBufferEnded()

    fun onSeek(currentTime: Long, playerTag: String?)

    fun onSeekEnded()

    fun onVideoInputFormatChanged(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?)

    fun onShowVideoGraphics(vlPlayer: VLPlayer?, show: Boolean)

    /**
     * playerDuration is the gist runtime times 1000, or 0 when the runtime is missing.
     */
    fun onPingReceive(playerCurrentPosition: Long, playerDuration: Long, seriesId: String?, originalObjectId: String?)

    fun onOfflineBeaconEvent(request: BeaconRequest)

    fun onFullscreenButtonClick(vlPlayer: VLPlayer?, playerTag: String?)

    fun onFullscreenChange(currentTime: Long, isFullscreen: Boolean)

    /**
     * Has an empty default body, so implementers may leave it out.
     */
    fun onPlayerError(error: String?, playerTag: String?) {}
}
