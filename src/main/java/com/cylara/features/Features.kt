/*
 * Declares the app's feature flags, each with a key, a display title and a fallback. The
 * fallback's type decides which variation call LaunchDarklyFeatureManager makes, and its value is
 * used when the flag has no value. remoteFeaturesList groups the flags offered remotely, and
 * loggedFeatures maps three of those keys to Crashlytics keys.
 */
package com.cylara.features

import com.cylara.featureflags.Feature
import com.cylara.instrumentation.CrashlyticsKey

/**
 * Feature flags declared for the application.
 */
class Features {
    companion object {
        /**
         * A String fallback, so this flag is read with stringVariation.
         */
        val iterateSurveyId = Feature(
            key = "iterate-survey-preview",
            title = "Iterate Survey Preview",
            fallbackState = "",
        )

        val userLogin = Feature(
            key = "user-login",
            title = "User Login",
            fallbackState = false,
        )

        /**
         * Private, so other code can reach it only through remoteFeaturesList.
         */
        private val versionFlag = Feature(
            key = "version-test-flag",
            title = "Version Test Flag",
            fallbackState = false,
        )

        /**
         * This flag is not in remoteFeaturesList.
         */
        val cloudinaryDebug = Feature(
            key = "cloudinary-debug",
            title = "Cloudinary Debug",
            fallbackState = false,
        )

        val coreVideo = Feature(
            key = "corevideo",
            title = "DRM",
            fallbackState = "fallbackString",
        )

        val skipVodAdsDebug = Feature(
            key = "debug-skip-vod-ads",
            title = "DEBUG - Skip ads on VODs",
            fallbackState = false,
        )

        /**
         * An Int fallback, so the value comes from intVariation and is 3000 when the flag is
         * missing.
         */
        val vodBufferMsDebug = Feature(
            key = "debug-vod-buffer-ms",
            title = "DEBUG - VOD buffer time ms",
            fallbackState = 3000,
        )

        /**
         * A Boolean fallback of true, so the flag counts as on unless a value says otherwise.
         */
        val liveVideoEmbed = Feature(
            key = "live-video-embed",
            title = "Live Video Embed Package",
            fallbackState = true,
        )

        val liveVideoOpenNatively = Feature(
            key = "live-video-open-natively",
            title = "Open Live Video in player",
            fallbackState = true,
        )

        // feature flags offered as remote features
        val remoteFeaturesList: List<Feature<*>> = listOf(
            iterateSurveyId,
            userLogin,
            versionFlag,
            coreVideo,
            skipVodAdsDebug,
            vodBufferMsDebug,
            liveVideoEmbed,
            liveVideoOpenNatively
        )

        // feature flag keys mapped to the Crashlytics keys they are logged under
        val loggedFeatures = mapOf(
            userLogin.key to CrashlyticsKey.LD_USER_LOGIN,
            iterateSurveyId.key to CrashlyticsKey.LD_ITERATE,
            liveVideoEmbed.key to CrashlyticsKey.LD_LIVE_VIDEO_EMBED,
        )
    }
}
