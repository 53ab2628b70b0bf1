package com.calrara.streamsentrycore.config

import com.calrara.streamsentrycore.ratings.RatingImage

/**
 * The StreamSentry settings that the core video player reads: the rating overlay's images and the
 * core video SDK's (cvsdk) ad and analytics settings.
 */
class StreamSentryConfiguration(
    val ratings: RatingImage.Settings = RatingImage.Settings(),
    val cvsdk: Cvsdk = Cvsdk(),
) {
    class Cvsdk(val ads: Ads = Ads(), val analytics: AnalyticsConfig = AnalyticsConfig())

    /** exclude turns server-side ads off for a video type; freeWheelConfig names the ad profile. */
    class Ads(
        val appBrand: String = "",
        val exclude: Exclude = Exclude(),
        val freeWheelConfig: FreeWheelConfig = FreeWheelConfig(),
    )

    class Exclude(val linear: Boolean = false, val longform: Boolean = false, val shortform: Boolean = false)

    class FreeWheelConfig(val profileId: String = "")
}
