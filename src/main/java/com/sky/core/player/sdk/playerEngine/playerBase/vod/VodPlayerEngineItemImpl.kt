/*
 * Specialises the base engine item for on-demand playback. Player positions are converted to main
 * content positions by taking out the breaks from obtainAdBreaks, and the seekable range always
 * starts at 0 and ends at the player's duration. Received ad breaks go to the CSAI manager when
 * enableCSAI is set and to the SSAI manager otherwise. Client-side breaks reach the engine through
 * the inner VodAsyncAdProvider, and manifests are used as loaded, with no patching.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.vod

import com.comcast.helio.ads.AltContentItem
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.source.dash.patch.NoOpDashManifestPatcherImpl
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.playerEngine.playerBase.ListenerPredicate
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemImpl
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.shared.StitchedTimeline
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.Capabilities
import kotlinx.coroutines.launch
import org.kodein.di.DI

/**
 * The engine item of on-demand content (VOD, clips, previews, full event replays and downloads):
 * a fixed timeline from 0 to the duration, with client-side ad breaks inserted into it or
 * server-side ones already stitched in.
 */
internal class VodPlayerEngineItemImpl(
    videoPlayerView: VideoPlayerView,
    capabilities: Capabilities,
    configuration: Configuration,
    playbackType: PlaybackType,
    internalPlaybackEventListener: InternalPlaybackEventListener?,
    kodein: DI,
) : PlayerEngineItemImpl(videoPlayerView, capabilities, configuration, playbackType, internalPlaybackEventListener, kodein) {

    /** The main content position: the player position less the ads played before it. */
    override val currentPositionInMilliseconds: Long
        get() {
            // With no player, this falls back to the last known main content playhead, then to 0.
            val playhead = player?.playbackPositionMs() ?: return lastKnownMainContentPlayhead ?: 0L
            // The breaks from obtainAdBreaks are the ones taken out of the player position, so
            // this stays consistent with seeks, which use the same list.
            return StitchedUtils.convertStitchedToMainContentPositionMillis(StitchedTimeline(), obtainAdBreaks(), playhead)
                .mainContentPlaybackTimeMS
        }

    /**
     * Runs on the main thread scope and returns without reporting while there is no player or its
     * duration is not yet positive.
     */
    override fun calcSeekableTimeRangeAndReportIfNew() {
        mainThreadCoroutineScope.launch {
            val duration = player?.durationMs?.takeIf { it > 0L } ?: return@launch
            val range = SeekableTimeRange(0L, duration)
            // Only a changed end is reported, so repeated calls with the same duration notify no
            // one.
            if (range.end != currentSeekableTimeRange.end) {
                currentSeekableTimeRange = range
                // The main content range excludes every break's total duration: a 600000 ms stream
                // with two 30000 ms breaks gives 0 to 540000. coerceAtLeast keeps the end at 0 if
                // the ads add up to more than the duration.
                val adDuration = obtainAdBreaks().sumOf { it.totalDuration }
                val mainContentRange = SeekableTimeRange(0L, (duration - adDuration).coerceAtLeast(0L))
                forEachListener { it.playbackDurationChanged(range, mainContentRange) }
            }
        }
    }

    override fun canCheckPlayerIsStalled(): Boolean =
        stallChecker.canCheckPlayerStalled(lastKnownPlayState, playoutResponse?.assetType, false)

    override fun createDashManifestPatcherStrategy(response: PlayoutResponse): DashManifestPatcher =
        NoOpDashManifestPatcherImpl()

    /**
     * The provider is an inner class, so each getAltContent call reads this item's current
     * csaiAdBreakManager.
     */
    override fun createCSAIAdvertProvider(): AsyncAltContentProvider = VodAsyncAdProvider()

    /**
     * Seeks are placed against the same breaks used to convert positions.
     */
    override fun getAdBreaksForSeek(): List<AdBreakData> = obtainAdBreaks()

    /**
     * During ads and during main content alike, listeners get the playhead and main content time
     * exactly as passed in.
     */
    override fun obtainPlaybackTimeEventDuringAd(playheadPosMs: Long, mainContentPlaybackTimeMS: Long): ListenerPredicate =
        { listener -> listener.playbackCurrentTimeChanged(playheadPosMs, mainContentPlaybackTimeMS) }

    override fun obtainPlaybackTimeEventDuringMainContent(playheadPosMs: Long, mainContentPlaybackTimeMS: Long): ListenerPredicate =
        { listener -> listener.playbackCurrentTimeChanged(playheadPosMs, mainContentPlaybackTimeMS) }

    /**
     * Only the client-side manager is consulted here, whatever enableCSAI is set to.
     */
    override fun obtainMappedAdBreak(adBreakId: String): AdBreakData? = csaiAdBreakManager.obtainMappedAdBreak(adBreakId)

    override suspend fun runTicker() {
        // After release, a tick reports nothing.
        if (isPlayerReleased) return
        playbackTimeChanged()
    }

    override fun setUpAdBreakMappers(adBreakData: List<AdBreakData>, assetType: PlaybackType) {
        // enableCSAI alone picks which manager receives the breaks; the other manager is not told.
        if (enableCSAI) {
            csaiAdBreakManager.onAdBreaksReceived(adBreakData)
        } else {
            ssaiAdBreakManager.onAdBreaksReceived(adBreakData)
        }
    }

    /** Hands the client-side ad breaks, mapped to the engine's breaks, to the ad insertion. */
    inner class VodAsyncAdProvider : AsyncAltContentProvider {
        /**
         * The breaks come from the CSAI manager each time the engine asks, so breaks received
         * later are included.
         */
        override suspend fun getAltContent(): List<AltContentItem> = csaiAdBreakManager.processVodCSAIHelioAdBreaks()

        override fun getSupportedType(): AlternateContentStrategy = AlternateContentStrategy.INSERT
    }
}
