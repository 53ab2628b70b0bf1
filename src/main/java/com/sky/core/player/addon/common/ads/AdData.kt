package com.sky.core.player.addon.common.ads

import com.sky.core.player.addon.common.metadata.BrightlineData
import com.sky.core.player.addon.common.metadata.ConvivaAdInsights
import com.sky.core.player.addon.common.metadata.Extension
import com.sky.core.player.addon.common.metadata.HuluCCR

/** One ad of an ad break; duration is in milliseconds. status turns Watched once the ad has played. */
data class AdData(
    val name: String?,
    val identifier: String,
    val advertiser: String? = null,
    val duration: Long,
    val system: String? = null,
    val streamUrl: String? = null,
    var status: AdStatus = AdStatus.Unwatched,
    val positionWithinAdBreak: AdPosition? = null,
    val streamFormat: String? = null,
    val clickThroughUrl: String? = null,
    val skipOffset: Long? = null,
    val adTagUrl: String? = null,
    val creativeId: String? = null,
    val creativeAdId: String? = null,
    val adVerificationData: List<AdVerificationData>? = null,
    val convivaAdInsights: ConvivaAdInsights? = null,
    val huluCCR: HuluCCR? = null,
    val extensions: List<Extension> = emptyList(),
    val brightlineData: BrightlineData? = null,
)
