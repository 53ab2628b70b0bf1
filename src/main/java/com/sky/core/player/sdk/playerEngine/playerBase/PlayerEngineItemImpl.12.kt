package com.sky.core.player.sdk.playerEngine.playerBase

import android.view.View
import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.subscription.Event
import com.comcast.helio.subscription.TracksChangedEvent
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.VideoDebugEventProvider
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.ui.VideoPlayerView

abstract class PlayerEngineItemImpl(
    private val videoPlayerView: VideoPlayerView,
    private val tag: String
): AbstractPlayerEngineItem(), DataCollector<PlaybackData>, PlaybackErrorInducer {

    private val adHocListeners: MutableList<AdHocHandler<*>> = mutableListOf()

    protected var player: HelioVideoEngine? = null

    private var currentMaxBitrateCap: Int? = null


    private var currentMaxResolutionCap: Pair<Int, Int>? = null

    protected lateinit var currentSeekableTimeRange: SeekableTimeRange

    var currentAudioTrackBitrate: Int = 0

    private var isAdCurrentlyPlaying: Boolean = false

    protected var isPlayerReleased: Boolean = false

    internal var positionResumedOnStartMs: Long = 0L

    override lateinit var sessionOptions: SessionOptions

    var startedPlaybackWithinMainAsset: Boolean = false

    private var videoDebugEventProvider: VideoDebugEventProvider? = null
    private var debugVideoView: DebugVideoView? = null
    override fun seek(mainContentPositionInMillis: Long, exact: Boolean) {
        getSeekController().seekWithAdBreaks(
            player = player,
            mainContentPositionInMillis = mainContentPositionInMillis,
            exact = exact,
            adBreaks = getAdBreaksForSeek(),
            currentSeekableTimeRange = currentSeekableTimeRange,
            setPlayState = { setLastKnownPlayState(it) },
            eventConsumer = eventConsumer
        )
        CvLog.d(tag) { "Seek requested" }
    }

    override fun seekToPlaybackStart() {
        // The state is set to SEEKING before the seek starts, so listeners never see the old state
        // during the seek.
        setLastKnownPlayState(PlayerState.SEEKING)
        getSeekController().seekToPlaybackStart(player, eventConsumer)
    }

    override fun selectAudio(audioId: Int) {
        // The deferred handler checks the ad state again, because an ad may still be playing when
        // a tracks-changed event arrives.
        val performSelectTrack: (Event?) -> Boolean = performSelectTrack@{
            if (isAdCurrentlyPlaying) {
                return@performSelectTrack false
            }
            CvLog.d(tag) { "Selecting audio track $audioId of ${player?.trackProvider?.availableAudioTracks}" }

            // The id is an index into the available audio tracks. An out-of-range id or a missing
            // player gives null here instead of throwing.
            val trackSuccessfullySelected: Boolean? = player?.trackProvider?.availableAudioTracks?.getOrNull(audioId)?.let { track ->
                player?.selectTrack(track)
                player?.setPreferredAudioLanguage(track.language)
                true // this will get propagated to 'trackSuccessfullySelected'
            }

            // A null result, from a bad index or no player, is reported as a non-fatal "IPE" error
            // and the selection counts as failed.
            trackSuccessfullySelected ?: run {
                notifyError(
                    "IPE",
                    "Attempted to select an invalid track with id $audioId",
                    false
                )
                false
            }
        }

        // During an ad, the selection is held as a handler for the next TracksChangedEvent rather
        // than applied to the ad's tracks.
        if (isAdCurrentlyPlaying) {
            adHocListeners.add(
                AdHocHandler(TracksChangedEvent::class, performSelectTrack)
            )
        } else {
            performSelectTrack(null)
        }
    }

    override fun selectSubtitle(subtitleId: Int) {
        val performSelectTrack: (Event?) -> Boolean = performSelectTrack@{
            if (isAdCurrentlyPlaying) {
                return@performSelectTrack false
            }
            CvLog.d(tag) { "Selecting subtitle track $subtitleId of ${player?.trackProvider?.availableTextTracks}" }

            val trackSuccessfullySelected: Boolean? = player?.trackProvider?.availableTextTracks?.getOrNull(subtitleId)?.let { track ->
                player?.selectTrack(track)
                true // this will get propagated to 'trackSuccessfullySelected'
            }

            trackSuccessfullySelected ?: run {
                notifyError(
                    "IPE",
                    "Attempted to select an invalid track with id $subtitleId",
                    false
                )
                false
            }

        }

        // As with audio, a subtitle choice made during an ad waits for the next tracks-changed
        // event.
        if (isAdCurrentlyPlaying) {
            adHocListeners.add(AdHocHandler(TracksChangedEvent::class, performSelectTrack))
        } else {
            performSelectTrack(null)
        }
    }

    override fun setMaximumVideoQuality(maximumBitrate: Int?, maxResolution: Pair<Int, Int>?, shouldClearBuffer: Boolean) {
        currentMaxBitrateCap = maximumBitrate
        currentMaxResolutionCap = maxResolution

        // The video cap leaves room for the bitrate of the current audio track
        val nextMaximumBitrateBps = currentMaxBitrateCap?.let { it - currentAudioTrackBitrate }
        // With a total cap of 5,000,000 and 128,000 for audio, the video cap is 4,872,000. With no
        // audio bitrate known (0), the whole cap goes to video.
        CvLog.i(tag) {
            "Setting maximum video bitrate to $nextMaximumBitrateBps " +
                "(total cap $maximumBitrate, audio $currentAudioTrackBitrate)"
        }
        getVideoQualitySelector().setMaximumVideoQuality(maximumBitrate = nextMaximumBitrateBps, maxResolution = maxResolution)

        // A null cap sets no bitrate limit, so there is no bitrate to clear the buffer against.
        if (shouldClearBuffer && nextMaximumBitrateBps != null) {
            clearBuffer(nextMaximumBitrateBps)
        }
    }

    open fun setSubtitleAppearance(appearance: SubtitleAppearance?) {
        val source = appearance?.source
        // Nothing is applied, not even a reset, when the appearance or its source is missing.
        if (appearance == null || source == null) {
            CvLog.d(tag) { "No subtitle appearance to apply" }
            return
        }
        when (source) {
            SubtitleAppearance.Source.APP -> {
                CvLog.d(tag) { "Applying subtitle appearance $appearance" }
                setSubtitleStylesFromSubtitleAppearance(appearance)
            }
            SubtitleAppearance.Source.SYSTEM -> setSubtitleStyleFromCaptioningManagerWithFallbacks(appearance)
            SubtitleAppearance.Source.USER -> {
                // System captioning settings take precedence over the user's appearance
                if (!getCaptioningManager().isEnabled) {
                    setSubtitleStyleFromUser(appearance)
                }
            }
            else -> Unit
        }
    }

    protected abstract fun setUpAdBreakMappers(adBreakData: List<AdData>?, assetType: PlaybackType)
    protected open fun setUpLivePrerollAdBreaks(): HelioLivePrerollSetUpData? = null

    override fun setVolume(volume: Float) {
        this.player?.setVolume(volume)
    }

    override fun showDebugVideoView() {
        // This only sets up the view once. If the player view has no debug view, the field stays
        // null and the next call tries again.
        if (debugVideoView == null) {
            debugVideoView = videoPlayerView.debugViewView?.apply {
                // The provider is attached before sampling starts so the first samples have a
                // source.
                this.videoDebugEventProvider = this@PlayerEngineItemImpl.videoDebugEventProvider
                startSampling()
                visibility = View.VISIBLE
            }
        }
    }
}
