/*
 * Builds the VAM parameters in getVamParams and flattens them to a string map with kotlinx
 * Properties. getConfiguration then posts that map to the VAC URL through NetworkApi and decodes
 * the JSON body into a VideoAdsConfigurationResponse. The callbacks store the outcome in local
 * vars that are read after call returns. A network error is rethrown there instead of being passed
 * on.
 */
package com.sky.core.player.sdk.addon.videoAdsConfiguration

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.serialization.decodeStream
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.util.ResourcePool
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import com.sky.core.player.sdk.addon.networkLayer.NetworkApiException
import com.sky.core.player.sdk.addon.networkLayer.Request
import com.sky.core.player.sdk.addon.videoAdsConfiguration.nbcu.VAMParameters
import io.ktor.http.HttpMethod
import kotlinx.serialization.properties.Properties
import kotlinx.serialization.properties.encodeToMap
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * An add-on's VAC handler: the session's VAM parameters, posted to the advertising configuration's
 * VAC URL, answer the video ads configuration (the add-on's mt.config and ad parameters).
 */
internal class VideoAdsConfigurationHandler(args: VideoAdsConfigurationHandlerArgs) : VideoAdsConfigurationHandlerInterface {
    /**
     * All three dependencies come from the Kodein container as soon as the handler is built, so a
     * missing binding fails construction, not the first request.
     */
    private val advertisingConfiguration: AdvertisingConfiguration = args.di.direct.instance()
    private val networkApi: NetworkApi = args.di.direct.instance()
    private val deviceContext: DeviceContext = args.di.direct.instance()
    /**
     * Sent as playerName in every VAM request.
     */
    private val playerName = args.addonName

    /**
     * Returns the decoded response. If neither callback has set a value by the time call returns,
     * the result is null.
     */
    override suspend fun getConfiguration(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        assetMetadata: AssetMetadata?,
        vacVariant: VACVariant?,
    ): Any? {
        // With no VAC URL configured it throws IllegalStateException before building parameters or
        // making a request.
        val vacUrl = checkNotNull(advertisingConfiguration.vacUrl) { "No VAC URL" }
        val vamParams = getVamParams(userMetadata, sessionData, isPrefetch, livePrerollEnabled, assetMetadata, vacVariant)
        var response: VideoAdsConfigurationResponse? = null
        var error: NetworkApiException? = null
        // The request body is the parameters flattened by Properties.encodeToMap, and the timeout
        // is the advertising configuration's vacTimeout.
        networkApi.call(
            Request(vacUrl, HttpMethod.Post, Properties.encodeToMap(vamParams), timeout = advertisingConfiguration.vacTimeout),
            onSuccessFailableCallback = NetworkApi.OnSuccessGuardedTask {
                // Decodes the body stream straight into the response with the shared JSON parser.
                response = ResourcePool.jsonParser().decodeStream(VideoAdsConfigurationResponse.serializer(), it)
            },
            onError = { error = it },
        )
        // A reported network error is rethrown to the caller, so the failure reaches the caller
        // instead of a plain null.
        error?.let { throw it }
        return response
    }

    /**
     * Values are normalised as they are copied. A 90500 ms duration gives 90 seconds, and a
     * SingleLiveEvent stream type becomes "singleliveevent". A missing MVPD hash becomes "D2C",
     * and missing brand, profile id and advertising id become empty strings. Segment lists are
     * joined with "|", so ["a","b"] gives "a|b" and an empty list gives "". Several fields are
     * always sent as null.
     */
    override fun getVamParams(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        assetMetadata: AssetMetadata?,
        vacVariant: VACVariant?,
    ) = VAMParameters(
        brand = userMetadata.brand.orEmpty(),
        platform = deviceContext.platformName,
        streamType = sessionData.playbackType.name.lowercase(),
        streamSubType = null,
        adCompatibilityEncodingProfile = sessionData.adCompatibilityEncodingProfile,
        adServerContentId = sessionData.adServerContentId,
        videoDurationInSeconds = userMetadata.videoDurationInMillis / 1000,
        playerWidthPixels = sessionData.playerDimensions.first,
        playerHeightPixels = sessionData.playerDimensions.second,
        mvpdHash = userMetadata.mvpdHash ?: "D2C",
        mParticleId = null,
        appBrand = userMetadata.appBrand,
        obfuscatedFreewheelProfileId = userMetadata.fwObfuscatedId.orEmpty(),
        obfuscatedFreewheelPersonaId = null,
        coppaApplies = userMetadata.coppaApplies,
        deviceAdvertisingId = userMetadata.deviceAdvertisingId.orEmpty(),
        deviceAdvertisingIdType = userMetadata.deviceAdvertisingIdType,
        deviceAdvertisingTrackingConsent = userMetadata.deviceAdvertisingTrackingConsent,
        httpUserAgent = deviceContext.userAgent,
        appBundleId = deviceContext.applicationBundleId,
        appName = deviceContext.applicationName,
        appVersion = deviceContext.applicationVersion,
        appBuild = deviceContext.applicationBuildId,
        sdkName = deviceContext.sdkName,
        sdkVersion = deviceContext.sdkVersion,
        playerName = playerName,
        playerVersion = deviceContext.playerVersion,
        cdnName = sessionData.cdnName,
        bingeCount = userMetadata.bingeCount?.toString(),
        isMiniPlayer = userMetadata.isMiniPlayer,
        accountSegment = userMetadata.accountSegment.joinToString("|"),
        contentSegment = userMetadata.contentSegment.joinToString("|"),
        personaSegment = userMetadata.personaSegment.joinToString("|"),
        channelName = null,
        playlistName = null,
        playlistClipPosition = null,
        locationLatitude = userMetadata.location?.latitude,
        locationLongitude = userMetadata.location?.longitude,
        locationPostalCode = userMetadata.location?.postalCode,
        variantId = vacVariant?.identifier,
        curator = userMetadata.fwCuratorId,
        isPrefetch = isPrefetch,
        livePrerollEnabled = livePrerollEnabled,
        brightlineEnabled = userMetadata.brightlineEnabled,
        appleAppTrackingTransparencyStatus = userMetadata.appleAppTrackingTransparencyStatus?.toString(),
    )
}
