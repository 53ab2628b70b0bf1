package com.comcast.helio.api.player

import com.comcast.helio.api.player.trackselection.CachedMediaBitrateSelector
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.track.TextTrackFormatType
import com.google.android.exoplayer2.trackselection.seamless.ExoVideoQualitySelector
import com.google.android.exoplayer2.upstream.BandwidthSample
import okhttp3.OkHttpClient

/**
 * How the engine builds a player: buffering (playerBufferSetting is the buffer in ms needed to
 * start, bufferingStrategy 1 lets playback start on a partial buffer), track selection and the
 * network client. A null value leaves the engine's default.
 */
data class PlayerSettings(
    val playerBufferSetting: Int = 2_500,
    val bufferingStrategy: Int = 1,
    val startBitrate: Int? = null,
    val bandwidthFraction: Float? = null,
    val dryRun: Boolean = false,
    val supportsEAC3: Boolean = false,
    val supports60fps: Boolean = true,
    val client: OkHttpClient? = null,
    val stallThresholdMs: Long = 10_000L,
    val multiplier: Float = 1f,
    val patcher: DashManifestPatcher? = null,
    val isHideEventStreams: Boolean = true,
    val is4k60fpsOutOfMemoryWorkaroundActive: Boolean = false,
    val disableAdStallResiliency: Boolean = false,
    val filterUnsupportedLanguagesTextTracks: List<String> = emptyList(),
    val bitrateSelector: CachedMediaBitrateSelector? = null,
    val disableFullNetworkSpeedCheck: Boolean = false,
    val preferredSubtitleFormatType: TextTrackFormatType? = null,
    val latencyNetworkSamples: List<Long> = emptyList(),
    val bandwidthSamples: List<BandwidthSample> = emptyList(),
    val videoQualitySelector: ExoVideoQualitySelector? = null,
    val vodPlaybackSpeedConfiguration: VodPlaybackSpeedConfiguration? = null,
    val useCachedAllocator: Boolean = false,
    val requestTimeOutInMilliSeconds: Long = 10_000L,
    val minBufferDuringStreamPlaybackMs: Int? = null,
    val minDurationForQualityIncreaseMs: Int? = null,
    val maxDurationForQualityDecreaseMs: Int? = null,
    val minDurationToRetainAfterDiscardMs: Int? = null,
)
