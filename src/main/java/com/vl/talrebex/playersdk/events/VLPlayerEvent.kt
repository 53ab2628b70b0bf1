/*
 * Bridges a Media3 player and an IMA ads loader to a VLPlayer's listeners and beacons. The
 * listener given at construction, or later to setVlEventListener, may implement either listener
 * interface or both, and each match is stored. Per-instance flags (buffering, paused,
 * firstFrameRendered, retried) make each beacon fire on a transition rather than on every
 * callback. The companion sets are shared by all instances and hold the started-video tags and the
 * ad pause/resume state. A playback error schedules one prepare on the main dispatcher three
 * seconds later, and reaching READY again re-arms that retry.
 */
package com.vl.talrebex.playersdk.events

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns the player's state changes into the VLPlayer's events: the video listener hears start,
 * pause, resume, buffering, seeks, end and errors; the player (as BeaconPlayerEvent) sends the
 * matching beacons; IMA ad events go to the ad listener. A failed stream is prepared again once.
 */
@UnstableApi
class VLPlayerEvent(
    private val context: Context,
    private val vlPlayer: VLPlayer,
    listener: Any?
) : Player.Listener, AnalyticsListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    /** Beacons a player sends for the events of its playback. */
    interface BeaconPlayerEvent {
        fun onBeaconPlayEvent()
        fun onBeaconTTFirstFramEvent()
        fun onBeaconPlayerPauseEvent()
        fun onBeaconPlayerResumeEvent()
        fun onBeaconBufferingEvent()
        /**
         * The seek beacon carries SEEK_FORWARD or SEEK_BACKWARD and the error beacon
         * DROPPED_STREAM or FAILED_TO_START, as chosen in onPositionDiscontinuity and
         * onPlayerError.
         */
        fun onBeaconSeekEvent(event: BeaconEvent)
        fun onBeaconErrorEvent(event: BeaconEvent)
        fun onBeaconPingEventPlayEnd()
        fun onBeaconAdRequestEvent()
        fun onBeaconAdImprassionEvent()
        fun onBeaconLiveEvent()
        fun onBeaconResumePlaybackEvent()
        fun onBeaconStartFromBeginningEvent()
        fun onBeaconMultiViewSwitchEvent()
    }

    /**
     * Both sets live in the companion, so every VLPlayerEvent in the process shares them, keyed by
     * the player view's tag; players with equal tags share entries.
     */
    companion object {
        /** Tags of the players whose video has started, so videoStarted is told once per video. */
        @JvmField
        val videoStarted: MutableSet<String> = HashSet()

        /** Tag + ad pause/resume event of the ad state last reported for a player. */
        @JvmField
        val adPausedOrAdResumed: MutableSet<String> = HashSet()
    }

    /**
     * Both are nullable, so every callback below skips the listener call while none is attached;
     * the beacons through vlPlayer still go out.
     */
    var playerVideoEventListener: VLPlayerVideoEventListener? = null
    var vlPlayerAdEventListener: VLPlayerAdEventListener? = null

    /**
     * The pending delayed prepare after an error, kept so clearRetryJob can cancel it.
     */
    private var retryJob: Job? = null
    /**
     * Set when an error schedules a retry and cleared on READY, so each stretch between two READY
     * states gets at most one retry.
     */
    private var retried = false
    /**
     * Set on BUFFERING, so onBufferEnded is sent only for a buffering spell that ends in READY.
     */
    private var buffering = false
    /**
     * Never reset in this class, so the first-frame beacon goes out once per instance and every
     * later error counts as a dropped stream.
     */
    private var firstFrameRendered = false
    /**
     * Set only when playback stops while READY, so a resume is reported only after a reported
     * pause.
     */
    private var paused = false

    init {
        setVlEventListener(listener)
    }

    /**
     * A listener implementing both interfaces fills both fields; one implementing neither leaves
     * the current values, including null, as they are.
     */
    fun setVlEventListener(listener: Any?) {
        (listener as? VLPlayerVideoEventListener)?.let { playerVideoEventListener = it }
        (listener as? VLPlayerAdEventListener)?.let { vlPlayerAdEventListener = it }
    }

    fun resetPlayerVideoEventListener() {
        playerVideoEventListener = null
        vlPlayerAdEventListener = null
    }

    /**
     * Cancels any pending retry so no delayed prepare runs; the retried flag is left as it is.
     */
    fun clearRetryJob() {
        retryJob?.cancel()
        retryJob = null
    }

    fun multiViewSwitchEvent() {
        vlPlayer.onBeaconMultiViewSwitchEvent()
    }

    /**
     * Empty when the player view or its tag is null, so all untagged players share one key in the
     * companion sets.
     */
    private val tag: String
        get() = vlPlayer.playerView?.tag?.toString() ?: ""

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Read once, so every listener call for this state change gets the same position.
        val position = vlPlayer.getCurrentTime()
        when (playbackState) {
            // Each entry into BUFFERING sends the listener call and the beacon.
            Player.STATE_BUFFERING -> {
                buffering = true
                playerVideoEventListener?.onBuffer(position, tag)
                vlPlayer.onBeaconBufferingEvent()
            }

            Player.STATE_READY -> {
                if (buffering) {
                    buffering = false
                    playerVideoEventListener?.onBufferEnded()
                }
                // Reaching READY re-arms the one-shot retry in onPlayerError.
                retried = false
                // add returns false when the tag is already present, so the play beacon and
                // videoStarted go out only at a tag's first READY; this class never removes tags.
                if (videoStarted.add(tag)) {
                    vlPlayer.onBeaconPlayEvent()
                    playerVideoEventListener?.videoStarted(tag, vlPlayer.currentVideoId)
                }
            }

            // Sent on every transition to ENDED, with no once-per-tag guard.
            Player.STATE_ENDED -> {
                vlPlayer.onBeaconPingEventPlayEnd()
                playerVideoEventListener?.videoFinished(
                    vlPlayer.currentVideoId, position, tag, vlPlayer.seriesId, vlPlayer.originalObjectId
                )
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val position = vlPlayer.getCurrentTime()
        if (isPlaying) {
            if (paused) {
                paused = false
                vlPlayer.onBeaconPlayerResumeEvent()
                playerVideoEventListener?.videoResumed(position, tag)
            }
        } else if (vlPlayer.getPlaybackState() == Player.STATE_READY) {
            paused = true
            vlPlayer.onBeaconPlayerPauseEvent()
            playerVideoEventListener?.videoPaused(position, tag)
        }
    }

    override fun onRenderedFirstFrame() {
        if (!firstFrameRendered) {
            firstFrameRendered = true
            vlPlayer.onBeaconTTFirstFramEvent()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only discontinuities caused by a seek are reported; automatic transitions and other
        // reasons return here.
        if (reason != Player.DISCONTINUITY_REASON_SEEK) return
        playerVideoEventListener?.onSeek(newPosition.positionMs, tag)
        // Equal positions count as forward: a seek from 10000 ms to 10000 ms gives SEEK_FORWARD.
        vlPlayer.onBeaconSeekEvent(
            if (newPosition.positionMs >= oldPosition.positionMs) BeaconEvent.SEEK_FORWARD else BeaconEvent.SEEK_BACKWARD
        )
        // onSeek and onSeekEnded are sent back to back within this one callback.
        playerVideoEventListener?.onSeekEnded()
    }

    override fun onPlayerError(error: PlaybackException) {
        val position = vlPlayer.getCurrentTime()
        // Before the first frame, an error is a failure to start; after it, a dropped stream.
        vlPlayer.onBeaconErrorEvent(if (firstFrameRendered) BeaconEvent.DROPPED_STREAM else BeaconEvent.FAILED_TO_START)
        playerVideoEventListener?.videoPlaybackError(position, error.message, error.errorCodeName, tag)
        // Only the first error since the last READY schedules a retry; later ones are only
        // reported.
        if (!retried) {
            retried = true
            // Cancels any earlier job, so at most one delayed prepare is pending.
            clearRetryJob()
            // Waits 3000 ms on the main dispatcher, then prepares the player again if vlPlayer
            // still has one.
            retryJob = CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                vlPlayer.player?.prepare()
            }
        }
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        playerVideoEventListener?.onVideoInputFormatChanged(format, decoderReuseEvaluation)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val ad = adEvent.ad
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                vlPlayer.onBeaconAdRequestEvent()
                vlPlayerAdEventListener?.onAdLoaded(tag, ad)
            }
            AdEvent.AdEventType.STARTED -> {
                vlPlayer.onBeaconAdImprassionEvent()
                vlPlayerAdEventListener?.onAdStarted(tag, null)
            }
            AdEvent.AdEventType.PAUSED -> {
                // PAUSED swaps the tag's resume key for its pause key and RESUMED does the
                // reverse, so the set holds at most one of the two per tag.
                adPausedOrAdResumed.remove(tag + context.getString(com.vl.talrebex.playersdk.R.string.player_ad_resume_event))
                adPausedOrAdResumed.add(tag + context.getString(com.vl.talrebex.playersdk.R.string.player_ad_pause_event))
                vlPlayerAdEventListener?.onAdPaused(tag, ad)
            }
            AdEvent.AdEventType.RESUMED -> {
                adPausedOrAdResumed.remove(tag + context.getString(com.vl.talrebex.playersdk.R.string.player_ad_pause_event))
                adPausedOrAdResumed.add(tag + context.getString(com.vl.talrebex.playersdk.R.string.player_ad_resume_event))
                vlPlayerAdEventListener?.onAdResumed(tag, ad)
            }
            AdEvent.AdEventType.SKIPPED -> vlPlayerAdEventListener?.onAdSkipped(tag, ad)
            AdEvent.AdEventType.CLICKED -> vlPlayerAdEventListener?.onAdClicked(tag, ad)
            AdEvent.AdEventType.TAPPED -> vlPlayerAdEventListener?.onAdTapped(tag, ad)
            // IMA COMPLETED passes the ad's duration as nextAdStartMs, with customAd null.
            AdEvent.AdEventType.COMPLETED -> vlPlayerAdEventListener?.onAdFinished(tag, null, ad?.duration)
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> vlPlayerAdEventListener?.onALLAdFinished(tag, ad)
            else -> {}
        }
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        // Only the error message reaches the listener, with the view tag and no ad.
        vlPlayerAdEventListener?.onAdError(adErrorEvent.error?.message, tag, null)
    }
}
