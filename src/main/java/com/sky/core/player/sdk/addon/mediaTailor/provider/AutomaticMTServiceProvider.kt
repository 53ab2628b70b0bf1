/*
 * Turns a playout response into a MediaTailor setup for the automatic mode.
 * getServiceAndBootstrapUrl requires user and session metadata, reads the stream path and host,
 * and asks the injected VAC handler for the ads configuration. When mid-roll insertion is enabled
 * in the ad instructions, it routes the stream through the configured proxy, rewrites the session
 * stream URL in place, and builds an advert service via setUpAdvertService. setUpAdvertService
 * merges the VAC parameters into URL-encoded bootstrap parameters.
 */
package com.sky.core.player.sdk.addon.mediaTailor.provider

import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.addon.common.internal.util.URLEncoder
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.playout.flatten
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertService
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorServiceProviderData
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.PeacockMTBootstrapParametersBuilder
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerArgs
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerInterface
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class AutomaticMTServiceProvider(
    injector: DIAware,
    private val configuration: SSAIConfiguration.MediaTailor.AutomaticMediaTailor,
    addonName: String,
) : MediaTailorServiceProvider {
    /**
     * Resolved lazily through the Kodein delegate, so the lookup happens on first use, not at
     * construction.
     */
    private val urlEncoder: URLEncoder by injector.instance()
    /**
     * The handler is resolved with an argument that carries this addon's name and the DI
     * container.
     */
    private val vacHandler: VideoAdsConfigurationHandlerInterface by injector.di.instance(
        arg = VideoAdsConfigurationHandlerArgs(
            addonName,
            injector.di,
        ),
    )

    private val logger: NativeLogger by injector.instance(arg = "AutomaticMTServiceProvider")

    /**
     * Fixed values, the same for every service this provider builds.
     */
    private fun getAdSuppressionStrategy():
        Map<String, String> {
        return mapOf(
            "mode" to "BEHIND_LIVE_EDGE",
            "value" to "00:00:00",
        )
    }

    /**
     * Merges VAC parameters into bootstrap parameters and asks the factory for a service; it is
     * only called on the mid-roll path.
     */
    private fun setUpAdvertService(
        vacResponse: VideoAdsConfigurationResponse,
        playbackHost: String?,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean,
        mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory,
    ): MediaTailorAdvertService {
        // Missing slot parameters contribute nothing instead of failing.
        val flattenedSlotParameters =
            vacResponse.slotParameters?.flatten(filterParameters = true) ?: emptyMap()
        // Order sets precedence: global parameters come first, then key-values, then slots, and
        // only the first value per key is kept. For example, global a=1 and keyValues a=2 give
        // a=1.
        val combinedVacParameters = vacResponse.globalParameters.asSequence() +
            vacResponse.keyValues.asSequence() +
            flattenedSlotParameters.asSequence()

        val adSuppressionStrategyMap = getAdSuppressionStrategy()

        // distinct drops exact key/value repeats; the same key with different values still groups
        // into several values.
        val parameters = combinedVacParameters
            .distinct()
// Group the parameter values by key
            .groupBy({ it.key }, { it.value })
// Keep the first value for each key; keys and values are encoded separately
            .mapValues { mapEntry ->
                if (preEncodedParameters.contains(mapEntry.key)) {
                    mapEntry.value.first() // Use this if already encoded
                } else {
                    // Values not listed in preEncodedParameters are encoded here, so they are
                    // never encoded twice.
                    urlEncoder.encodeString(mapEntry.value.first())
                }
            }
            .mapKeys { mapEntry -> urlEncoder.encodeString(mapEntry.key) }

        // A null host adds no origin_domain parameter.
        val additionalBootstrapParams = playbackHost?.let {
// Origin domain is taken from the playback host
            mapOf("origin_domain" to urlEncoder.encodeString(playbackHost))
        } ?: emptyMap()

        return mediaTailorAdvertServiceFactory.createService(
            PeacockMTBootstrapParametersBuilder(
                parameters,
                additionalBootstrapParams,
                adSuppressionStrategyMap,
            ).build(),
            isAdsOnPauseEnabled,
            isInfiniteDvrWindow,
        )
    }

    @Throws(IllegalStateException::class)
    override suspend fun getServiceAndBootstrapUrl(userMetadata: UserMetadata?, sessionData: SessionData?, assetMetadata: AssetMetadata?, playoutResponse: CommonPlayoutResponseData, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean, isPrefetch: Boolean, livePrerollEnabled: Boolean, mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory): MediaTailorServiceProviderData {
        // Returns null, and so throws, when either userMetadata or sessionData is null; the stream
        // URL is parsed only once both are present.
        val uriComponents = userMetadata?.let { userMetadata ->
            sessionData?.let { sessionData ->
                URLComponents(
                    playoutResponse.session.streamUrl,
                )
            }
        } ?: throw IllegalStateException("SessionData or UserMetadata was not provided to MediaTailor")
        // May be null; it is checked only after the VAC request, so the request still runs when
        // there is no path.
        val playbackPath = uriComponents.path

        // Both values were checked for null above, so these assertions hold.
        val configData = vacHandler.getConfiguration(
            userMetadata!!,
            sessionData!!,
            isPrefetch,
            livePrerollEnabled,
            assetMetadata,
            VACVariant.MediaTailor,
        )
        // A response of any other type fails with ClassCastException, not IllegalStateException.
        val vacResponse = configData as VideoAdsConfigurationResponse

        vacResponse.mtConfig ?: throw IllegalStateException("VAC did not return the expected configuration")
        playbackPath ?: throw IllegalStateException("Playback path could not be built for MediaTailor")

        val urlString: String?
        val advertService: MediaTailorAdvertService?
        if (CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions).daiMidRollEnabled) {
            urlString = "https://${configuration.proxyEndpoint}/$playbackPath?mt.config=${vacResponse.mtConfig}"
// Modify the session
            playoutResponse.session = playoutResponse.session.makeSSAIModified(
                playoutResponse.session.streamUrl,
                urlString,
            )
            advertService = setUpAdvertService(
                vacResponse,
                uriComponents.host,
                isAdsOnPauseEnabled,
                isInfiniteDvrWindow,
                mediaTailorAdvertServiceFactory,
            )
        } else {
            // Without mid-roll insertion, the session is left as is and both the URL and the
            // service are returned as null.
            logger.info("${CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions)}: will not create MT Advert Service. Session will not be SSAI modified.")
            urlString = null
            advertService = null
        }

        // The preroll JSON is passed on only when VAC supplied it and live preroll is enabled.
        val livePrerollJson = if (vacResponse.livePrerollJson != null && livePrerollEnabled) {
            vacResponse.livePrerollJson
        } else {
            null
        }

        return MediaTailorServiceProviderData(
            advertService,
            urlString,
            livePrerollJson,
        )
    }

    companion object {
        /**
         * Values for these keys are passed through as is; only their keys are URL-encoded.
         */
        private val preEncodedParameters = arrayOf(
            "hb_dynamic_kv",
        )
    }
}
