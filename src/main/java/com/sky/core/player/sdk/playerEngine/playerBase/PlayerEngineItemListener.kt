/*
 * Declares the callbacks a player engine item uses to report playout and playback events to its
 * owner, and extends AdListener so ad events arrive through the same object. The existing timebase
 * comments split the methods into SSAI playout events and main-content playback events. Several
 * playback callbacks take both a full-stream value and a main-content value. Only
 * getCSAIAdsFromScte35 suspends and returns data, a list of ad breaks for a SCTE-35 signal; every
 * other method is a notification that returns Unit.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerWarning
import com.sky.core.player.sdk.time.SeekableTimeRange

/**
 * Every member except onNewThumbnailData has no body, so an implementer must handle each event,
 * even if only with an empty body.
 */
interface PlayerEngineItemListener : AdListener {
    // playout events with playout timebase (SSAI)

    suspend fun getCSAIAdsFromScte35(
        scte35Signal: Pair<*, *>,
        currentTimeInMillis: Long,
        fetchVACData: Boolean = true,
    ): List<AdBreakData>

    fun onDeviceHealthEventReceived(deviceHealth: DeviceHealth)
    fun onManifestLoadDurationReceived(loadDurationMs: Long)
    fun streamHasValidThumbnails()
    fun thumbnailCacheIsWarm()
    fun onPositionDiscontinuity(reason: String)
    fun droppedFrames(droppedFrames: Int)
    fun onAdaptiveTrackSelectionInfoChanged(info: AdaptiveTrackSelectionInfo)
    fun onLivePrerollCompleted()

    // playback events with playback timebase (Main content)
    fun playbackError(error: PlayerError)

    fun playbackStateChanged(state: PlayerState)
    fun playerCdnSwitched(failoverUrl: String, failoverCdn: String, playerError: PlayerError)
    /**
     * Takes the seek target in both main-content time and full-stream time, because the two
     * timebases above are reported separately.
     */
    fun playbackSeekStarted(
        seekPositionMainContentInMilliseconds: Long,
        seekPositionInMilliseconds: Long
    )

    fun playerDidSeek(seekPositionMainContentInMilliseconds: Long)
    /**
     * The second time defaults to the first, so a caller with no separate main-content time can
     * pass a single value.
     */
    fun playbackCurrentTimeChanged(
        currentTimeInMillis: Long,
        currentTimeWithoutSSAinMillis: Long = currentTimeInMillis
    )

    /**
     * The main-content range defaults to the full seekable range when the caller supplies only one
     * range.
     */
    fun playbackDurationChanged(
        seekableTimeRange: SeekableTimeRange,
        mainContentSeekableTimeRange: SeekableTimeRange = seekableTimeRange
    )

    fun playbackBitrateChanged(bitrateBps: Int)
    fun playbackFrameRateChanged(framesPerSec: Float)
    fun playbackWarning(warning: PlayerWarning)
    fun setForceSoftwareDecoding(state: Boolean)
    fun onPlaybackSpeedChanged(realTimeMs: Long, playbackSpeed: Float)
    /**
     * Has an empty default body, so implementers may ignore thumbnail data; the payload is
     * untyped.
     */
    fun onNewThumbnailData(thumbnailData: Any) {

    }

    fun onPlayerVolumeChanged(volume: Float)

    fun onFetchCsaiAdsFailure(
        exception: Exception,
        playbackType: PlaybackType,
        origin: String
    )

    fun onEndOfEventMarkerReceived(markerPositionInMillis: Long)
    fun onFullScreenChange(isFullScreen: Boolean)
    /**
     * Redeclared here without a body, so every implementer of this listener must supply it.
     */
    override fun onSSAISessionReleased()
    fun onTimedMetaData(commonTimedMetaData: CommonTimedMetaData)
    fun onTracksChanged(
        audioTracks: List<AudioTrackMetaData>,
        subtitleTracks: List<TextTrackMetaData>
    )

    fun liveEdgeDeltaUpdated(delta:Long)
}
