/*
 * Abstract contract for per-session playback options that concrete subclasses fill in. Most
 * options are read-only vals, while the few declared var can be reassigned on an instance after it
 * is built. toCommonSessionOptions produces the form handed to addons, and
 * getSessionBufferingTimeout resolves this session's buffering limit against a global
 * Configuration.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.sdk.addon.DisplayAddonsConfiguration
import com.sky.core.player.sdk.common.DVRWindowMode
import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.TextTrackFormatType
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.subtitles.SubtitleAppearance

public abstract class BaseSessionOptions {
    /**
     * If set, the buffering limit for this session in milliseconds will be this value.
     * Otherwise the default [Configuration.bufferingLimitInMilliseconds] value will be used.
     */
    public abstract val bufferingLimitInMilliseconds: Long?

    // The options every session type has; SessionOptions documents each.
    public abstract var autoPlay: Boolean
    /**
     * As a var, startMuted, like autoPlay above it, must have a setter in every subclass.
     */
    public abstract var startMuted: Boolean
    public abstract val preferredAudioLang: List<String>?
    public abstract val preferredSubtitleLang: List<String>?
    public abstract val startPositionInMilliseconds: Long?
    public abstract var startingBitRate: Int?
    public abstract var preferredSubtitleFormatType: TextTrackFormatType?
    public abstract val minimumBufferDurationToBeginPlayback: Int?
    public abstract val minimumBufferDuringStreamPlayback: Int?
    public abstract val enableAdsOnPause: Boolean
    public abstract val requestPlayerAnimation: Boolean
    public abstract val subtitleAppearance: SubtitleAppearance?
    public abstract val displayAddonsConfigurationOverride: DisplayAddonsConfiguration?
    public abstract val liveEdgeToleranceMilliseconds: Long
    public abstract val stallThresholdInMilliseconds: Long
    public abstract val startWithDebugVideoViewVisible: Boolean
    /**
     * Both query-parameter maps allow null values, so anything building a URL from them must
     * decide how a key without a value is written.
     */
    public abstract val originalManifestUrlQueryParams: Map<String, String?>
    public abstract val ssaiModifiedManifestUrlQueryParams: Map<String, String?>
    public abstract val dvrWindowMode: DVRWindowMode
    /**
     * Declared var, so a subclass must let the manifest-manipulation flag be changed after the
     * options are created.
     */
    public abstract var usesManifestManipulator: Boolean
    public abstract val sessionRetryRateLimitInMilliseconds: Long?
    public abstract val maxVideoFormat: MaxVideoFormat
    public abstract val supportedColorSpaces: List<OVP.ColorSpace>
    /**
     * A null override is allowed here.
     */
    public abstract var advertisingStrategyOverride: AdvertisingStrategy?
    public abstract val livePrerollEnabled: Boolean
    public abstract val livePrerollBufferingEventDelayMs: Long
    public abstract val requestTimeOutInMilliSeconds: Long

    /** The options the addons see. */
    public abstract fun toCommonSessionOptions(): CommonSessionOptions

    /**
     * Prefers the session's own limit and uses the configuration's only when it is null: null with
     * a configured 30000 gives 30000, while a session value of 0 is kept as 0 because only null
     * triggers the fallback.
     */
    internal fun getSessionBufferingTimeout(configuration: Configuration): Long {
        return bufferingLimitInMilliseconds ?: configuration.bufferingLimitInMilliseconds
    }
}
