package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.AltContentItem
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.player.media.Media
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.sdk.ads.filterNonEmpty
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.debug.DeviceHealthCollector
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.ui.VideoPlayerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Base player engine item that rebuilds the engine on play() and maps each playhead tick from the
 * stitched timeline onto main-content time.
 */
internal abstract class PlayerEngineItemImpl(
    private val videoPlayerView: VideoPlayerView
) : AbstractPlayerEngineItem(),
    DataCollector<PlaybackData>,
    PlaybackErrorInducer {

    /**
     * Ad provider that supplies no alternate content and reports strategy NONE.
     */
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {

        override suspend fun getAltContent(): List<AltContentItem> {
            return emptyList()
        }

        override fun getSupportedType(): AlternateContentStrategy {
            return AlternateContentStrategy.NONE
        }
    }

    companion object {
        // Backward playhead movements (in ms) during an ad break that are tolerated without updating
        // the last known playhead.
        private val SEEKING_BACKWARDS_DURING_ADBREAK_THRESHOLD_RANGE = 1..200
    }

    private val tag = javaClass.simpleName
    private var lastKnownMainContentPlayhead: Long? = null

    internal var isAdCurrentlyPlaying = false

    private var videoEngineBuilder: HelioVideoEngineBuilder? = null
    private var player: HelioVideoEngine? = null
    private var isPlayerReleased = false
    private var media: Media? = null
    private var asyncAltContentProvider: AsyncAltContentProvider? = null

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        // The ad-playing flag is only set here when the NoOp provider is installed; with any other
        // provider it is left unchanged.
        if (asyncAltContentProvider is NoOpAsyncAdProvider) {
            isAdCurrentlyPlaying = true
        }
    }

    override fun onLiveSsaiAdBreakDataReceived(adBreaks: List<AdBreakData>) {
    }

    /** Pauses playback. */
    override fun pause() {
        getPlayer()?.pause()
    }

    /** Starts playback of the current media. */
    override fun play() {
        // Without media nothing happens, not even the release of an existing player.
        val media = this.media ?: return
        if (!isPlayerReleased()) {
            getPlayer()?.let {
                // The released flag is set before release(), so a tick arriving meanwhile returns
                // early instead of reading a player being torn down.
                setPlayerReleased(true)
                it.release()
            }
        }

        if (getSessionOptions().startWithDebugVideoViewVisible) {
            showDebugVideoView() // we'll want to add the debug UI if we have a specific option selected
        }

        val context = videoPlayerView.context

        // The new engine is built before the flag is cleared, so ticks stay ignored until a player
        // exists.
        setPlayer(getVideoEngineBuilder().build(context, media, createHelioVideoViewProvider()))
        setPlayerReleased(false)

        if (getSessionOptions().startMuted) {
            mute(true)
        }

        setPreferredAudio()

        // Load comes after mute and preferred audio are applied, so playback starts with those
        // settings.
        getPlayer()?.load()

        startTicker()
        // This item is added to the device data collectors, so its playback data is sampled with
        // the rest.
        getDeviceHealthCollector().start(
            DeviceHealthCollector.getDataCollectors(
                videoPlayerView.context,
                getConfiguration().analyticsEventsSamplingMilliseconds
            ) + this
        ) {
            handleDeviceHealthEvent(it)
        }
    }

    protected suspend fun playbackTimeChanged() {
        if (isPlayerReleased()) {
            return
        }

        // The position is read on the main thread context; without a player it is 0.
        val playhead = withContext(mainThreadCoroutineScope.coroutineContext) {
            getPlayer()?.playbackPositionMs() ?: 0L
        }

        val events = mutableListOf<(PlayerEngineItemListener) -> Unit>()

        // Set when the playhead moved backwards within the threshold during ad playback;
        // the last known playhead is then left unchanged.
        val bypassUpdateLastKnownPlayhead = Ref.BooleanRef()

        getLastKnownPlayheadMutex().withLock {
            val adBreaksOrdered = if (getEnableCSAI()) {
                csaiAdBreakManager.obtainAdBreaks().filterNonEmpty()
            } else {
                ssaiAdBreakManager.obtainAdBreaks().filterNonEmpty(false)
            }

            // The timeline object is borrowed from a pool; its fields are read before it is
            // offered back.
            val stitchedToMainContentTimeline = getStitchedTimelinePool().remove().let {
                StitchedUtils.convertStitchedToMainContentPositionMillis(
                    it,
                    adBreaksOrdered,
                    playhead
                )
            }
            val adStatus = stitchedToMainContentTimeline.adStatus
            val mainContentPlayhead = stitchedToMainContentTimeline.mainContentPlaybackTimeMS
            getStitchedTimelinePool().offer(stitchedToMainContentTimeline)

            if (adStatus != null) {
                CvLog.v(tag) {
                    "Player is currently playing an ADVERT."
                }

                if (isAdCurrentlyPlaying) {
                    if (canCheckPlayerIsStalled() && isPlayerStalled(playhead)) {
                        adIsStalled(adStatus)
                    }

                    events.add { it.playbackTimeChangedAdvert(adStatus) }
                }

                obtainPlaybackTimeEventDuringAd(playhead, mainContentPlayhead)?.let {
                    events.add(it)
                }
            } else {
                // Triggers fire only while PLAYING and once a previous main-content playhead
                // exists. The range runs from the last to the current position; if the playhead
                // moved back, the LongRange is empty and nothing fires.
                getLastKnownPlayState().takeIf { it == PlayerState.PLAYING }
                    ?.let {
                        lastKnownMainContentPlayhead?.let { lastKnownPlayhead ->
                            getPlayheadTriggerController().notifyTriggersInPlayheadRange(
                                lastKnownPlayhead..mainContentPlayhead,
                                mainThreadCoroutineScope
                            )
                        }
                    }

                lastKnownMainContentPlayhead = mainContentPlayhead

                if (canCheckPlayerIsStalled() && isPlayerStalled(playhead)) {
                    // A stall is converted again with fallbackToStitched, so a stall inside an
                    // advert can still yield an ad status.
                    val stitchedTimelineWithFallback =
                        StitchedUtils.convertStitchedToMainContentPositionMillis(
                            getStitchedTimelinePool().remove(),
                            adBreaksOrdered,
                            playhead,
                            fallbackToStitched = true
                        ).also {
                            getStitchedTimelinePool().offer(it)
                        }

                    val adStatusAfterFirstQuartile = stitchedTimelineWithFallback.adStatus
                    val wentStalledBeforePlayingFirstAdvert = adStatusAfterFirstQuartile != null &&
                            adStatusAfterFirstQuartile.adBreak.positionWithinStream?.type == AdPositionType.PreRoll

                    // A stall inside a pre-roll advert is reported as an advert stall, any other as a main content stall.
                    if (adStatusAfterFirstQuartile != null && wentStalledBeforePlayingFirstAdvert) {
                        adIsStalled(adStatusAfterFirstQuartile)
                    } else if (!wentStalledBeforePlayingFirstAdvert) {
                        mainContentIsStalled()
                    }
                }

                // A positive value means the playhead moved backwards. For example, last 10_000
                // and current 9_900 gives 100, which is in 1..200, so the update is skipped. On
                // the first tick there is no last value, so the result is 0.
                val bufferFromLastSeek = (lastKnownPlayhead ?: playhead) - playhead
                bypassUpdateLastKnownPlayhead.element =
                    isAdCurrentlyPlaying &&
                            getLastKnownPlayState() == PlayerState.PLAYING &&
                            bufferFromLastSeek in SEEKING_BACKWARDS_DURING_ADBREAK_THRESHOLD_RANGE

                if (!bypassUpdateLastKnownPlayhead.element) {
                    events.add(obtainPlaybackTimeEventDuringMainContent(playhead, mainContentPlayhead))
                } else {
                    CvLog.w(tag) {
                        "Playhead seeking backwards inside thresh-hold during ad playback buffered : $bufferFromLastSeek, bypassing updateLastKnownPlayhead"
                    }
                }
            }
        }

        // Events are dispatched on the main scope after the lock is released, so listeners never
        // run while the lock is held.
        mainThreadCoroutineScope.launch {
            events.forEach {
                this@PlayerEngineItemImpl.dispatchEvent(it)
            }
        }

        // In the advert branch the bypass stays false, so the playhead is always updated there.
        if (!bypassUpdateLastKnownPlayhead.element) {
            lastKnownPlayhead = playhead
        }
    }

    override fun removeListener(listener: PlayerEngineItemListener) {
        eventConsumer.remove(listener)
    }

    override fun resetAdBreakData() = csaiAdBreakManager.clearAdBreaks()

    /** Resumes the playback. */
    override fun resume() {
        getPlayer()?.play()
    }

    protected abstract suspend fun runTicker()

}
