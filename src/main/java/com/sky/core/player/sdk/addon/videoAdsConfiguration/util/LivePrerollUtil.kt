package com.sky.core.player.sdk.addon.videoAdsConfiguration.util

import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.parser.FreewheelParserImpl
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A single live event's preroll from VAM ("sleCsai"): whether a session asks for it, and its VMAP as ad breaks. */
internal object LivePrerollUtil {

    /** Only a single live event whose session options turn live preroll on asks for it. */
    fun shouldRequestLivePreroll(sessionOptions: CommonSessionOptions?, playoutResponse: CommonPlayoutResponseData): Boolean =
        playoutResponse.playbackType == CommonPlaybackType.SingleLiveEvent && sessionOptions?.livePrerollEnabled == true

    /**
     * The VMAP that the preroll JSON holds (the document, or the one for [platformName]) as ad
     * breaks; null when there is none or it can't be read.
     */
    fun livePrerollJsonToVmapAdBreaksIfValid(
        livePreroll: VideoAdsConfigurationResponse.LivePrerollJsonHolder?,
        platformName: String,
        logger: NativeLogger,
    ): List<VmapAdBreak>? = livePreroll?.let { holder ->
        runCatching {
            val json = Json.parseToJsonElement(holder.livePrerollJson)
            val rawBreaks = FreewheelParserImpl.parseVmap(((json as? JsonObject)?.get(platformName) ?: json).jsonPrimitive.content)
            rawBreaks.map { raw ->
                VmapAdBreak(ads = raw.ads.map { VastAdData(it.id).translateVastRawAd(it, HLS, raw.ads.size, platformName) })
                    .apply { translateVmapRawAd(raw, rawBreaks.size) }
            }
        }.onFailure { logger.warn("Live preroll can't be read: ${it.message}") }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    private const val HLS = "application/x-mpegURL"
}
