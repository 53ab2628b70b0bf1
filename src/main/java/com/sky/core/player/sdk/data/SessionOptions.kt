package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.sdk.addon.DisplayAddonsConfiguration
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategy
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategyFeatureFlags
import com.sky.core.player.sdk.common.AudioTrackFilter
import com.sky.core.player.sdk.common.BufferingStrategy
import com.sky.core.player.sdk.common.DVRWindowMode
import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.TextTrackFormatType
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.thumbnails.ThumbnailConfiguration
import com.sky.core.player.sdk.trackselection.VideoQualityCap
import com.sky.core.player.sdk.trackselection.maxBitrateOrNull
import com.sky.core.player.sdk.util.CommonBitrates
import java.util.EnumSet
import kotlin.time.Duration.Companion.seconds

data class SessionOptions(
    /**
     * Whether the playback should start playing automatically, as soon as the session is
     * initialized.
     *
     * Default: `true`
     */
    override var autoPlay: Boolean = true,
    /**
     * Whether the playback should start muted.
     *
     * Default: `false`
     */
    @Suppress("MemberVisibilityCanBePrivate")
    override var startMuted: Boolean = false,
    /**
     * The initial preferred audio language to use during playback.
     *
     * If this language isn't available in the manifest, it's ignored and playback starts with the default track in the
     * manifest.
     *
     * Default: `null`
     */
    override val preferredAudioLang: List<String>? = null,
    /**
     * The initial preferred subtitle language to use during playback.
     *
     * If this language isn't available in the manifest, it's ignored and playback starts with the default subtitles in the
     * manifest, if any.
     *
     * Default: `null`
     */
    override val preferredSubtitleLang: List<String>? = null,
    /**
     * The initial video position from which to start playback. This value will be `null` if the playback should start from
     * the first available position of the video.
     *
     * Default: `null`
     */
    override val startPositionInMilliseconds: Long? = null,
    /**
     * The initial video bit rate in bits/sec. If you specify 100 * 1000, it starts playing at 100 Kbps. The default value
     * means auto adjustment to conditions.
     *
     * Default: `null`
     */
    override var startingBitRate: Int? = null,
    /**
     * The initial allowed subtitle format to use during playback.
     *
     * If this subtitles isn't available in the manifest, it's ignored and playback starts with the default subtitles format.
     *
     * Default: `null`
     */
    override var preferredSubtitleFormatType: TextTrackFormatType? = null,
    /**
     * The duration of video that needs to buffer before playback starts, either navigating to a new position, or when
     * bitrate changed and some new part of video need to fetch before playback resumes.
     */
    override val minimumBufferDurationToBeginPlayback: Int? = null,
    /**
     * The duration of video that needs to be buffered during stream playback.
     */
    override val minimumBufferDuringStreamPlayback: Int? = null,
    /**
     * Whether ads may be shown while playback is paused.
     *
     * Default: `true`
     */
    override val enableAdsOnPause: Boolean = true,
    /**
     * A Boolean value that indicates whether the player should request the `playerAnimation`.
     *
     * Default: `false`
     */
    override val requestPlayerAnimation: Boolean = false,
    /**
     * The appearance of subtitles (position, sizes, colors, etc.) that should be used as the default.
     *
     * Default: `null`
     */
    override val subtitleAppearance: SubtitleAppearance? = null,
     /**
     * The display addons configuration that should be used as the default.
     *
     * Default: `null`
     */
    override val displayAddonsConfigurationOverride: DisplayAddonsConfiguration? = null,
    /**
     * The tolerance to apply before playback “jumps” to the real live edge.
     *
     * Increase the value here if the offset from real time during playback is too high and the player seems to keep
     * “jumping”.
     *
     * Defaults to 40 seconds, passed in as milliseconds.
     */
    override val liveEdgeToleranceMilliseconds: Long = 40.seconds.inWholeMilliseconds,
    /**
     * This property indicates the amount of time that is used to determine whether the player is stalling on
     * the content.
     */
    override val stallThresholdInMilliseconds: Long = 10_000L,
    /**
     * A Boolean value indicating whether to start playback with the debug video view visible or not.
     */
    override val startWithDebugVideoViewVisible: Boolean = false,
    /**
     * Defines the query params which will be appended to the manifest URL
     * when making request to manifest provider.
     *
     * @discussion For instance given:
     * `"queryParamA" : "value1", "queryParamB" : "value2"` - the request url will have the value of
     * ?queryParamA=value1&queryParamB=value2
     */
    override val originalManifestUrlQueryParams: Map<String, String?> = emptyMap(),
    /**
     * Defines the query params which will be appended to SSAI modified manifest URL
     * when making request to manifest provider
     *
     * @discussion For instance given:
     * `"queryParamA" : "value1", "queryParamB" : "value2"` - the request url will have the value of
     * ?queryParamA=value1&queryParamB=value2
     */
    override val ssaiModifiedManifestUrlQueryParams: Map<String, String?> = emptyMap(),
    /**
     * The DVR window mode used for playback.
     */
    override val dvrWindowMode: DVRWindowMode = DVRWindowMode.DEFAULT,
    /*
     *   The buffering time when no internet is available after which player will raise timeout error.
     *  Once player stops buffering, timer will restart.
     *  Will need to provide amount of time in milliseconds.
     */
    override var bufferingLimitInMilliseconds: Long? = null,
    /**
     * Flag to know whether to use the ManifestManipulator or not
     */
    override var usesManifestManipulator: Boolean = false,
    /**
     * The amount of time in milliseconds to wait between session restarts, if needed.
     */
    override val sessionRetryRateLimitInMilliseconds: Long? = null,
    /**
     * The option to set the maximum HLS/DASH video format.
     */
    override val maxVideoFormat: MaxVideoFormat = MaxVideoFormat.UHD_FORMAT,
    /**
     * The list of video color spaces that will be supported by this session.
     * Note that by removing support for certain color spaces, you can affect the maximum resolution of the video content.
     * Defaults to HDR10, Dolby Vision and SDR.
     */
    override val supportedColorSpaces: List<OVP.ColorSpace> = listOf(
        OVP.ColorSpace.HDR10,
        OVP.ColorSpace.DolbyVision,
        OVP.ColorSpace.SDR,
    ),

    /**
     * Indicates the initially preferred advertising strategy.
     * @see AdvertisingStrategy for more info on the available options.
     *
     * Can be changed at runtime but it should not be assumed that the original value will be reset to it's
     * original state.
     */
    override var advertisingStrategyOverride: AdvertisingStrategy? = null,

    /**
     * If 'true' addons/services are allowed to dispatch UI events
     * as a result of player events during live pre-rolls.
     *
     * '@default false
     */
    override val livePrerollEnabled: Boolean = false,
    /**
     * Length of time in milliseconds for which the player dispatches any buffering events once
     * buffering has started, after the start of a pre-roll ad.
     *
     * '\@default 0
     */
    override val livePrerollBufferingEventDelayMs: Long = 0L,

    /**
     * The option to set the maximum video quality.
     * Use this to restrict the maximum adaptive track selection BitRate and Resolution.
     */
    val maxVideoQuality: VideoQualityCap = VideoQualityCap.None,

    /**
     * Gets the adaptive track selection bandwidth fraction value.
     * A multiplication factor that the selected track bitrate must fit within the estimated
     * bandwidth. A lower value will prefer a lower quality track.
     */
    val adaptiveTrackSelectionBandwidthFraction: Float? = null,

    /**
     * Optional configuration for the SessionThumbnailTrack, also known as index view thumbnails.
     * If null, the thumbnail integration is disabled.
     */
    val thumbnailConfiguration: ThumbnailConfiguration? = ThumbnailConfiguration(),

    /**
     * Flag to indicate if we send out notification to external listeners
     * when the end of event marker has been found in the stream metadata.
     */
    val enableEndOfEventMarkerNotifications: Boolean = true,

    /**
     * Value of the Mobile Network Throttle Bitrate to define what bitrate should playback have when streamed over a mobile network
     */
    val mobileNetworkThrottleBitrate: Long? = CommonBitrates.HD_BITRATE,

    /**
     * Flag to disable the ad stall resiliency.
     */
    val disableAdStallResiliency: Boolean = false,

    /**
     * The multiplier encapsulating the optimal size of the player's buffer during content
     * playback.
     */
    val bufferMultiplier: Float = 1f,

    /**
     * The strategy describing how we should handle bitrate when changing the [bufferMultiplier].
     */
    val bufferingStrategy: BufferingStrategy? = null,

    /**
     * The desired tick interval frequency.
     */
    val tickIntervalFrequency: Long = 42L,

    /**
     * The minimum duration of buffered media required for the player to select a higher quality format.
     */
    val minDurationForQualityIncreaseMs: Int? = null,

    /**
     * The maximum duration of media that the player will attempt to retain from the current position
     * when switching to a lower quality.
     */
    val maxDurationForQualityDecreaseMs: Int? = null,

    /**
     * The minimum duration of media we should have in the buffer to decrease the quality.
     */
    val minDurationToRetainAfterDiscardMs: Int? = null,

    /**
     * Flag to disable full network speed check for manifests on init session
     */
    val disableFullNetworkSpeedCheck: Boolean = false,

    /**
     * Flag to filter out eventStream from DASH manifest.
     */
    val hideEventStreams: Boolean = true,

    /**
     * This property applies a workaround for out of memory issues with 4K 60 FPS tracks.
     */
    val apply4k60fpsOutOfMemoryTracksWorkaround: Boolean = false,

    /**
     * Flag to allow filtering text tracks by language
     */
    val filterUnsupportedLanguagesTextTracks: List<String> = emptyList(),

    /**
     * Set a specific audio track filter
     */
    val audioTrackFilter: AudioTrackFilter? = null,

    /**
     * Allows the application to provide logic to change an initial streamUrl in order for example, to
     * attach custom query params to it before the request is performed.
     */
    val manifestUrlTransformer: (String, String?) -> String = { url, _ -> url },

    /**
     *  This property is used to define the adaptive bitrate strategy to be used during playback.
     *  Values may be selected from the AdaptiveBitrateStrategy enum.
     *  Default value is DEFAULT meaning AdaptiveBitrateStrategy mode will not be used.
     **/
    val adaptiveBitrateStrategy: AdaptiveBitrateStrategy = AdaptiveBitrateStrategy.DEFAULT,
    /**
     *  This property is used modify adaptive bitrate strategy feature flags.
     *  Values may be selected from the AdaptiveBitrateStrategyFeatureFlags enum.
     *  Default value is None meaning AdaptiveBitrateStrategyFeatureFlags disabled.
     **/
    val adaptiveBitrateStrategyFeatureFlags: EnumSet<AdaptiveBitrateStrategyFeatureFlags> = AdaptiveBitrateStrategyFeatureFlags.none(),

    /**
     *  This property is used to trigger H.264 track selection.
     *  Default value is false.
     **/
    val forceSelectH264: Boolean = false,

    /**
     * Whether the CDN bitrate cap is enabled.
     */
    val enableCdnBitrateCap: Boolean = false,

    /**
     * The amount of time in milliseconds to request server a timeout response.
     */
    override val requestTimeOutInMilliSeconds: Long = 10_000L
) : BaseSessionOptions() {

    // Builds the shared options from this object's current values, so a later change to a var such
    // as startMuted or advertisingStrategyOverride does not reach a result that was already built.
    // SSAI is turned off only by an explicit AdvertisingStrategy.None. A null override leaves SSAI
    // enabled, as does any other strategy. isInfiniteDvrWindow is true only for
    // DVRWindowMode.INFINITE, and every other mode maps to false. The bitrate cap comes from
    // maxVideoQuality alone. mobileNetworkThrottleBitrate and startingBitRate play no part in it.
    // Only the listed fields are carried over, and every other option stays on this object.
    override fun toCommonSessionOptions(): CommonSessionOptions = CommonSessionOptions(
        advertisingEnabled = advertisingStrategyOverride != AdvertisingStrategy.None,
        startPositionInMilliseconds = startPositionInMilliseconds,
        isAdsOnPauseEnabled = enableAdsOnPause,
        startMuted = startMuted,
        isPrefetch = false,
        livePrerollEnabled = livePrerollEnabled,
        isInfiniteDvrWindow = dvrWindowMode == DVRWindowMode.INFINITE,
        startingBitrateCap = maxVideoQuality.maxBitrateOrNull()
    )

    // Empty companion that gives a receiver for extension functions written as
    // SessionOptions.name(). Removing it would stop any such extensions from compiling.
    companion object
}
