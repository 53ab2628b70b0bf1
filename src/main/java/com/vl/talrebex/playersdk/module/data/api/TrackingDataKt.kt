/*
 * Converts an Ad into a CustomAd by copying its identifiers, title and duration, and by taking pod
 * details from the caller.
 */
@file:JvmName("TrackingDataKt")

package com.vl.talrebex.playersdk.module.data.api

import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil

/**
 * Every parameter defaults to null, so toCustomAd(adPosition = 2) leaves all three pod fields
 * null.
 */
public fun com.vl.talrebex.playersdk.module.data.api.Ad.toCustomAd(
    adPosition: Int? = null,
    adPodInfoAdPosition: Int? = null,
    adPodInfoTimeOffset: Double? = null,
    adPodAdCount: Int? = null,
): com.vl.talrebex.playersdk.module.data.api.CustomAd {

    // The first-system, first-id and first-creative fields repeat the plain values, and
    // advertiserName is always null. apiFramework comes only from the first companion ad.
    // trackingURL is read from the shared polling util when this runs.
    return com.vl.talrebex.playersdk.module.data.api.CustomAd(
        adId = this.adId,
        adSystem = this.adSystem,
        adPosition = adPosition,
        adMediaApiFramework = this.companionAds.firstOrNull()?.attributes?.apiFramework,
        adFirstSystem = this.adSystem,
        adFirstId = this.adId,
        adFirstCreativeId = this.creativeId,
        adCreativeId = this.creativeId,
        title = this.adTitle,
        duration = this.durationInSeconds,
        advertiserName = null,
        adPodInfoAdPosition = adPodInfoAdPosition,
        adPodInfoTimeOffset = adPodInfoTimeOffset,
        adPodAdCount = adPodAdCount,
        extensions = extensions,
        trackingURL = MediaTailorAdsPollingUtil.trackingUrl,
    )
}
