/*
 * Builds MediaTailor proxy playback setup from a playout response. getServiceAndBootstrapUrl
 * parses the stream URL and requires user, session and path data. When mid-roll DAI is enabled, it
 * points the session's ads URL at the configured proxy endpoint, fetches VAM parameters from the
 * injected handler, and asks the factory for an advert service through setUpAdvertService.
 * Otherwise it only logs and returns empty data. The injected URL encoder, handler and logger are
 * resolved lazily through Kodein delegates.
 */
package com.sky.core.player.sdk.addon.mediaTailor.provider

import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.addon.common.internal.util.URLEncoder
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertService
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorServiceProviderData
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.PeacockMTBootstrapParametersBuilder
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerArgs
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerInterface
import com.sky.core.player.sdk.addon.videoAdsConfiguration.nbcu.VAMParameters

import kotlinx.serialization.properties.Properties

import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * A [MediaTailorServiceProvider] that routes playback through a MediaTailor proxy.
 *
 * Encapsulates MediaTailor proxy integration and unified VAM.
 *
 * @param injector for injecting the provider's dependencies
 */
internal class ProxyMTServiceProvider(
    injector: DIAware,
    private val configuration: SSAIConfiguration.MediaTailor,
    addonName: String,
) : MediaTailorServiceProvider {

    /**
     * Encodes both the origin domain value and every VAM parameter before they reach the bootstrap
     * parameters builder.
     */
    private val urlEncoder by injector.instance<URLEncoder>()
    /**
     * The handler is resolved with an argument carrying this addon's name and DI container, and it
     * supplies the VAM parameters used only in the mid-roll branch.
     */
    private val vacHandler by injector.di.instance<VideoAdsConfigurationHandlerArgs, VideoAdsConfigurationHandlerInterface>(
        arg = VideoAdsConfigurationHandlerArgs(addonName = addonName, di = injector.di)
    )
    /**
     * The tag argument labels this class's log output.
     */
    private val logger by injector.instance<String, NativeLogger>(arg = "ProxyMTServiceProvider")

    /**
     * The ad suppression strategy passed with the bootstrap parameters.
     */
    private val adSuppressionStrategy: Map<String, String>
        get() =
            mapOf(
                "mode" to "BEHIND_LIVE_EDGE",
                "value" to "00:00:00"
            )

    /**
     * Returns null for both the advert service and the bootstrap URL unless mid-roll DAI is
     * enabled. When it is enabled, it also replaces the session on the given playoutResponse as a
     * side effect.
     */
    override suspend fun getServiceAndBootstrapUrl(
        userMetadata: UserMetadata?,
        sessionData: SessionData?,
        assetMetadata: AssetMetadata?,
        playoutResponse: CommonPlayoutResponseData,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory
    ): MediaTailorServiceProviderData {
        // The path feeds the proxy URL, and the host becomes the origin_domain bootstrap
        // parameter.
        val components = URLComponents(playoutResponse.session.streamUrl)
        val playbackPath: String? = components.path

        // These checks run before the branch, so a null user, session or path throws
        // IllegalStateException even when mid-roll is disabled and the values would go unused.
        checkNotNull(userMetadata) { "Session or client data was not provided to MediaTailor" }
        checkNotNull(sessionData) { "Session or client data was not provided to MediaTailor" }
        checkNotNull(playbackPath) { "Playback path could not be built for MediaTailor" }

        var newManifestUrl: String? = null
        var mediaTailorAdvertService: MediaTailorAdvertService? = null

        // orDefaults supplies default instructions when the response carries none, so this flag is
        // never null.
        when (CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions).daiMidRollEnabled) {
            true -> {
                // All requests are proxied via the configured proxy endpoint
                val proxyRequestPath = "https://${configuration.proxyEndpoint}/$playbackPath?requestVamAPI=true"
                newManifestUrl = proxyRequestPath

                // Only the ads URL changes here, while the original stream URL is kept. Because
                // the caller's response object is mutated, later readers of
                // playoutResponse.session see the SSAI-modified session.
                playoutResponse.session = playoutResponse.session.makeSSAIModified(
                    streamUrl = playoutResponse.session.streamUrl,
                    adsUrl = proxyRequestPath,
                )

                val customVamParams = vacHandler.getVamParams(
                    userMetadata = userMetadata,
                    sessionData = sessionData,
                    isPrefetch = isPrefetch,
                    livePrerollEnabled = livePrerollEnabled,
                    assetMetadata = assetMetadata,
                    vacVariant = VACVariant.MediaTailor,
                )

                // Properties flattens the serialized VAMParameters into a key-value map, and each
                // value is stringified so the encoder receives a Map<String, String>.
                mediaTailorAdvertService = setUpAdvertService(
                    vamParams = Properties.encodeToMap(VAMParameters.serializer(), customVamParams)
                        .mapValues { entry -> entry.value.toString() },
                    playbackHost = components.host,
                    isAdsOnPauseEnabled = isAdsOnPauseEnabled,
                    isInfiniteDvrWindow = isInfiniteDvrWindow,
                    mediaTailorAdvertServiceFactory = mediaTailorAdvertServiceFactory
                )
            }
            // No advert service is created and no bootstrap URL is returned, so the caller gets a
            // result whose fields are both null.
            false -> {
                val adInstructions = CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions)
                // The extra warning appears only when pre-roll is requested, since this path
                // cannot fetch it.
                val toLogV = if (adInstructions.daiPreRollEnabled) {
                    "This combination will not work while using MT VAM Proxy! SLE preroll will not be fetched! "
                } else {
                    ""
                }
                logger.info(
                    "$adInstructions: " +
                            toLogV +
                            "Will not create MT Advert Service and call VAM via proxy. Session will not be SSAI modified."
                )
            }
        }
        // The bootstrap URL is the same proxy URL that was set as the session's ads URL.
        return MediaTailorServiceProviderData(
            advertService = mediaTailorAdvertService,
            bootstrapUrl = newManifestUrl
        )
    }

    /**
     * Creates the MediaTailorAdvertService used for proxy based VAM ads
     */
    private fun setUpAdvertService(
        vamParams: Map<String, String>,
        playbackHost: String?,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean,
        mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory,
    ): MediaTailorAdvertService {
        // If the host is null, origin_domain is omitted and an empty map is passed instead. The
        // fixed suppression strategy and the encoded VAM map complete the builder arguments.
        return mediaTailorAdvertServiceFactory.createService(
            bootstrapParams = PeacockMTBootstrapParametersBuilder(
                null,
                playbackHost?.run { mapOf("origin_domain" to urlEncoder.encodeString(playbackHost)) }
                    ?: emptyMap(),
                adSuppressionStrategy,
                urlEncoder.mapToEncodeString(vamParams)
            ).build(),
            isAdsOnPauseEnabled = isAdsOnPauseEnabled,
            isInfiniteDvrWindow = isInfiniteDvrWindow
        )
    }
}
