package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData

import kotlin.time.Duration

/**
 * Provide all the analytics data required by the [AdobeMediaHeartbeatAddon] add-on
 */
public interface AdobeMediaHeartbeatAnalyticsProvider {
    public val assetName: String
    public val assetIdentifier: String
    public val assetDurationInSeconds: Double
    public val assetType: AdobeMediaStreamType

    public val channel: String

    /**
     * Writable so that the wrapper can store the latest audio language reported by the player.
     */
    public var assetOriginalLanguage: String

    public var currentPlaybackTimeInSeconds: Double

    /**
     * A Duration, unlike the other positions here, which are Double seconds.
     */
    public val playbackStartPos: Duration

    public var currentFps: Double

    public var currentDroppedFrames: Int

    public var currentBitrateInBps: Long

    public val startupTimeInSeconds: Double

    public var screen: AdobeExternalDisplayType

    public fun buildMediaInformationDictionary(): Map<String, Any?>

    /**
     * Called with no advert, it gives the break-level dictionary that the wrapper builds once and
     * reuses for every ad break event.
     */
    public fun buildAdvertMediaInformationDictionary(advertData: AdData? = null): Map<String, Any?>

    public fun buildAdvertBreakDataProvider(advertBreakData: AdBreakData): AdvertBreakData

    public fun buildAdvertDataProvider(advertData: AdData): AdvertData

    /**
     * chapterStartTime is a Duration, while ChapterData.startTime is Double seconds, so the
     * implementation must convert it; a chapter of unknown length may be given none.
     */
    public fun createChapterData(
        chapterNumber: Int,
        chapterStartTime: Duration,
        chapterLength: Duration?
    ): ChapterData

    /**
     * Update inner properties in order to track the data correctly immediately after.
     *
     * @param playoutResponseData Should be provided if you have it.
     * @param assetMetadata Should be provided if you have it.
     */
    public fun updateSessionData(
        playoutResponseData: CommonPlayoutResponseData? = null,
        assetMetadata: AssetMetadata?
    )

    /**
     * The obfuscated persona ID.
     */
    public var obfuscatedPersonaId: String

    /**
     * The wrapper truncates position to a Long, so a fractional part is dropped; for example, 2.9
     * is sent as 2.
     */
    public data class AdvertData(
        val name: String,
        val identifier: String,
        val position: Double,
        val length: Double
    )
    /**
     * position is text, but the wrapper parses it with toLong, so it must hold a whole number or a
     * NumberFormatException is thrown.
     */
    public data class AdvertBreakData(
        val name: String,
        val position: String,
        val startTime: Double
    )
    public data class ChapterData(
        val name: String,
        val position: Int,
        val length: Double,
        val startTime: Double
    )

    /**
     * Empty, so that extensions can be declared on the companion.
     */
    public companion object
}
