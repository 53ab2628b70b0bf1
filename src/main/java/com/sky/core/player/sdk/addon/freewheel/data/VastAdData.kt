/*
 * Turns one parsed VAST ad into the player's AdData record. translateVastRawAd copies the title,
 * system, position, error and impression URLs, creative details and extensions from the ad's
 * inline section into this object's mutable fields. toAdData then builds the record. It works out
 * the advertiser, ad tag URL, verification data, Conviva insights and Hulu CCR from the stored
 * extensions at that moment. If translateVastRawAd is not called first, those values come out
 * empty or null.
 */
package com.sky.core.player.sdk.addon.freewheel.data

import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.ads.AdVerificationData
import com.sky.core.player.addon.common.internal.util.getTimeInMillis
import com.sky.core.player.addon.common.internal.util.zeroBasedIndex
import com.sky.core.player.addon.common.metadata.BrightlineData
import com.sky.core.player.addon.common.metadata.ConvivaAdInsights
import com.sky.core.player.addon.common.metadata.Creative
import com.sky.core.player.addon.common.metadata.Extension
import com.sky.core.player.addon.common.metadata.HuluCCR
import com.sky.core.player.addon.common.metadata.InLine
import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.addon.common.metadata.VastRawAd
import com.sky.core.player.addon.common.metadata.getFreewheelExtension

/**
 * trackingEvents is shared, mutable state: each translation appends to it and never clears it.
 * Until translation runs, every optional field stays null and duration stays 0.
 */
internal data class VastAdData(
    val adId: String,
    val trackingEvents: MutableList<Tracking> = mutableListOf(),
    private var name: String? = null,
    private var system: String? = null,
    var duration: Long = 0, // Duration in millis
    var streamUrl: String? = null,
    var positionWithinAdBreak: AdPosition? = null,
    private var streamFormat: String? = null,
    private var clickUrl: String? = null,
    private var skipOffset: Long? = null,
    private var creativeId: String? = null,
    private var creativeAdId: String? = null,
    private var extensions: List<Extension> = listOf(),
    private var brightlineData: BrightlineData? = null,
) {
    /**
     * Returns null when there is no FreeWheel extension or no parameter with this exact name.
     */
    private fun getAdTagUrl(): String? {
        val fwExtension = getFreewheelExtension(extensions)
        return fwExtension?.creativeParameterList?.find { it.name == "ccr_measurement" }?.value
    }

    private fun getAdVerificationData(): List<AdVerificationData> = extensions.getAdVerificationData()

    private fun getAdvertiser(): String? {
        val fwExtension = getFreewheelExtension(extensions)
        return fwExtension?.creativeParameterList?.find { it.name == "_fw_advertiser_name" }?.value
    }

    /**
     * Only the companion in the "bl_overlay" slot is considered. The result is null if that
     * companion is missing or has no resource URL for the given platform tag.
     */
    private fun getBrightlineData(creative: Creative, platformTag: String): BrightlineData? {
        val companion = creative.companionAds.firstOrNull { it.adSlotId == "bl_overlay" }
        val url = companion?.resourceUrl(platformTag) ?: return null
        return BrightlineData(companion.id, url)
    }

    private fun getConvivaAdInsights(): ConvivaAdInsights? {
        val fwExtension = getFreewheelExtension(extensions) ?: return null

        // If the parameter name appears more than once, only the first match is parsed. The adId
        // is passed along with it.
        return fwExtension.creativeParameterList.firstOrNull { parameter ->
            parameter.name == "Conviva Ad Insights"
        }?.value?.let { adInsightsString ->
            ConvivaAdInsights.parseConvivaAdInsights(adInsightsString, adId)
        }
    }

    private fun getHuluCCR(): HuluCCR? {
        val fwExtension = getFreewheelExtension(extensions) ?: return null
        return fwExtension.creativeParameterList.firstOrNull { parameter ->
            parameter.name == "hulu_ccr"
        }?.value?.let { ccrString ->
            HuluCCR.parseHuluCCR(ccrString, adId)
        }
    }

    /**
     * Creatives are read in order. creativeId, clickUrl, skipOffset and brightlineData keep the
     * first non-null value found. creativeAdId, duration and the stream fields are overwritten, so
     * the last creative that supplies them wins. For creatives with ids A then B, creativeAdId
     * ends as B.
     */
    private fun translateCreativeList(inLine: InLine, targetContentType: String, platformTag: String) {
        for (creative in inLine.creativeList) {
            creativeId = creativeId ?: creative.creativeId
            creativeAdId = creative.id
            clickUrl = clickUrl ?: creative.clickThrough?.url
            skipOffset = skipOffset ?: creative.skipOffset?.toLong()
            // A creative with no duration leaves the value set by an earlier creative unchanged.
            creative.duration?.let {
                duration = it.getTimeInMillis()
            }
            // A media file whose type matches the requested content type is preferred, otherwise
            // the first file is used. An empty list leaves streamUrl and streamFormat as they
            // were.
            val mediaFile = creative.mediaFileList.firstOrNull { it.mediaType == targetContentType } ?: creative.mediaFileList.firstOrNull()
            mediaFile?.let {
                streamUrl = it.url
                streamFormat = it.mediaType
            }
            brightlineData = brightlineData ?: getBrightlineData(creative, platformTag)
            creative.trackingList.forEach {
                trackingEvents.add(Tracking(it.url, it.eventType))
            }
            // Every click-tracking URL is stored as ADVERT_CLICK, whatever its source type.
            creative.clickTrackingList.forEach {
                trackingEvents.add(Tracking(it.url, TrackingType.ADVERT_CLICK))
            }
        }
    }

    /**
     * The derived values are recomputed from extensions on every call. The status is always
     * Unwatched.
     */
    fun toAdData() = AdData(
        name = name,
        identifier = adId,
        advertiser = getAdvertiser(),
        duration = duration,
        system = system,
        streamUrl = streamUrl,
        status = AdStatus.Unwatched,
        positionWithinAdBreak = positionWithinAdBreak,
        streamFormat = streamFormat,
        clickThroughUrl = clickUrl,
        skipOffset = skipOffset,
        adTagUrl = getAdTagUrl(),
        creativeId = creativeId,
        creativeAdId = creativeAdId,
        adVerificationData = getAdVerificationData(),
        convivaAdInsights = getConvivaAdInsights(),
        huluCCR = getHuluCCR(),
        extensions = extensions,
        brightlineData = brightlineData,
    )

    fun translateVastRawAd(
        vastRawAd: VastRawAd,
        format: String,
        totalCount: Int,
        platformName: String,
    ): VastAdData {
        // When the ad has no inline section, nothing is changed and the same instance is returned.
        vastRawAd.inLine?.let { inLine ->
            name = inLine.title
            system = inLine.system
            positionWithinAdBreak = AdPosition(
                index = vastRawAd.sequence?.toInt()?.zeroBasedIndex() ?: 0,
                count = totalCount,
                type = vastRawAd.adPosition,
            )

            // Error and impression URLs are appended before creative tracking. The list therefore
            // holds errors, then impressions, then each creative's events.
            inLine.errorList.forEach {
                trackingEvents.add(Tracking(it, TrackingType.ADVERT_ERROR))
            }
            inLine.impressionList.forEach {
                trackingEvents.add(Tracking(it, TrackingType.ADVERT_IMPRESSION))
            }

            translateCreativeList(inLine, format, platformName)
            // Extensions are stored last. toAdData reads them when it is called, not during
            // translation.
            extensions = inLine.extensions
        }
        // Returning this lets the caller chain straight into toAdData.
        return this
    }
}
