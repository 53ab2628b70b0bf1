/*
 * Builds one VAMParameters value per playback request from user metadata, session data, optional
 * asset metadata and the device context, plus ids fixed at construction. createFrom maps most
 * fields directly and hands the rest to private helpers. The helpers choose values by playback
 * type, asset sub-type and data-protection scope. No mutable state is kept, so one factory can
 * serve repeated calls. derivePlatformName throws for an unrecognised platform, so createFrom then
 * fails on every call.
 */
package com.sky.core.player.sdk.addon.videoAdsConfiguration.nbcu

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Clip
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Download
import com.sky.core.player.addon.common.playout.CommonPlaybackType.FullEventReplay
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Linear
import com.sky.core.player.addon.common.playout.CommonPlaybackType.LiveStb
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Preview
import com.sky.core.player.addon.common.playout.CommonPlaybackType.SingleLiveEvent
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Vod
import com.sky.core.player.addon.common.playout.CommonPlaybackType.VodStb
import com.sky.core.player.addon.common.session.DataProtectionScope
import com.sky.core.player.addon.common.session.DataProtectionScope.US_PRIVACY
import com.sky.core.player.addon.common.session.DataProtectionScope.DetailKey.GDPRConsentStringKey
import com.sky.core.player.addon.common.session.DataProtectionScope.DetailKey.USPrivacyKey
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

class VAMParametersFactory(
    private val deviceContext: DeviceContext,
    private val playerName: String,
    private val obfuscatedFreewheelProfileId: String,
    private val obfuscatedFreewheelPersonaId: String,
    private val obfuscatedmParticleProfileId: String
) {

    /**
     * Segment lists are joined with "|", so an empty list gives an empty string rather than null.
     * streamType is the enum name lowercased, e.g. SingleLiveEvent becomes "singleliveevent". A
     * missing mvpdHash is replaced by "D2C". bingeCount and the Apple tracking status become
     * strings only when present.
     */
    fun createFrom(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        assetMetadata: AssetMetadata?,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        vacVariant: VACVariant?
    ) = VAMParameters(
        brand = userMetadata.brand.orEmpty(),
        platform = derivePlatformName(deviceContext),
        streamType = sessionData.playbackType.name.lowercase(),
        streamSubType = deriveStreamSubType(sessionData, assetMetadata),
        adCompatibilityEncodingProfile = sessionData.adCompatibilityEncodingProfile,
        adServerContentId = sessionData.adServerContentId,
        videoDurationInSeconds = deriveVideoDuration(userMetadata, sessionData),
        playerWidthPixels = sessionData.playerDimensions.first.toInt(),
        playerHeightPixels = sessionData.playerDimensions.second.toInt(),
        mvpdHash = userMetadata.mvpdHash ?: "D2C",
        mParticleId = obfuscatedmParticleProfileId.takeIf { it.isNotEmpty() },
        appBrand = userMetadata.appBrand,
        obfuscatedFreewheelProfileId = obfuscatedFreewheelProfileId,
        obfuscatedFreewheelPersonaId = obfuscatedFreewheelPersonaId.takeIf { it.isNotEmpty() },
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
        bingeCount = userMetadata.bingeCount?.let { "$it" },
        isMiniPlayer = userMetadata.isMiniPlayer,
        accountSegment = userMetadata.accountSegment.joinToString("|"),
        contentSegment = userMetadata.contentSegment.joinToString("|"),
        personaSegment = userMetadata.personaSegment.joinToString("|"),
        channelName = deriveChannelName(sessionData, assetMetadata),
        playlistName = getPlaylistName(userMetadata, sessionData, assetMetadata),
        playlistClipPosition = getPlaylistClipPosition(userMetadata, sessionData, assetMetadata),
        locationLatitude = userMetadata.location?.latitude,
        locationLongitude = userMetadata.location?.longitude,
        locationPostalCode = userMetadata.location?.postalCode,
        variantId = vacVariant?.identifier,
        curator = userMetadata.fwCuratorId,
        isPrefetch = isPrefetch,
        livePrerollEnabled = livePrerollEnabled,
        brightlineEnabled = userMetadata.brightlineEnabled,
        appleAppTrackingTransparencyStatus = userMetadata.appleAppTrackingTransparencyStatus?.toString(),
        usPrivacy = usPrivacyDataProtection(userMetadata),
        gdprApplies = gdprApplies(userMetadata),
        gdprConsentString = gdprConsentString(userMetadata)
    )

    private fun derivePlatformName(deviceContext: DeviceContext): String {
        // Both sides are lowercased with Locale.ROOT, so "firetv", "FireTV" and "FIRETV" all map
        // to FIRETV whatever the device locale. Any other name, an empty one included, throws
        // IllegalArgumentException.
        return when (deviceContext.platformName.lowercase(Locale.ROOT)) {
            "FireTV".lowercase(Locale.ROOT) -> "FIRETV"
            "AndroidTV".lowercase(Locale.ROOT) -> "ANDROIDTV"
            "Android".lowercase(Locale.ROOT) -> "ANDROID"
            "iOS".lowercase(Locale.ROOT) -> "IOS"
            "tvOS".lowercase(Locale.ROOT) -> "TVOS"
            else -> throw IllegalArgumentException("${deviceContext.platformName} is not a valid platform")
        }
    }

    private fun deriveVideoDuration(userMetadata: UserMetadata, sessionData: SessionData): Long {
        // The when has no else branch, so a new playback type will not compile until it is placed
        // in a group here.
        return when (sessionData.playbackType) {
            // live -> 10 mins
            SingleLiveEvent, Linear, LiveStb -> 600

            // vod | vodStb | clip | fer | Preview | Download -> videoDuration
            VodStb, Vod, Clip, FullEventReplay, Preview, Download -> userMetadata.videoDurationInMillis.milliseconds.inWholeSeconds
        }
    }

    private fun deriveChannelName(sessionData: SessionData, assetMetadata: AssetMetadata?): String? {
        // Only send VAM channel name on channel streams, all other types should send null in this property
        return when (sessionData.playbackType) {
            SingleLiveEvent -> null
            // Still null when no asset metadata is supplied.
            Linear, LiveStb -> assetMetadata?.channelName
            // The subtype check fails for null metadata, so assetMetadata is smart-cast to
            // non-null in the true branch.
            Vod -> if (assetMetadata?.subType == AssetMetadata.SubType.VodChannel) assetMetadata.channelName else null
            VodStb -> null
            Clip -> null
            FullEventReplay -> null
            Preview -> null
            Download -> null
        }
    }

    private fun getPlaylistName(userMetadata: UserMetadata, sessionData: SessionData, assetMetadata: AssetMetadata?): String? {
        // This is true unless the stream is Vod with sub-type VodChannel. That is exactly the case
        // where deriveChannelName sends a channel name, so for Vod the playlist and channel fields
        // never appear together.
        return if (sessionData.playbackType != Vod || assetMetadata?.subType != AssetMetadata.SubType.VodChannel) {
            userMetadata.playlist?.playlistIdentifier
        } else null
    }

    private fun getPlaylistClipPosition(userMetadata: UserMetadata, sessionData: SessionData, assetMetadata: AssetMetadata?): String? {
        // Must use the same condition as getPlaylistName so that the playlist id and position are
        // sent or dropped together. The result is null if the playlist or its position is absent.
        return if (sessionData.playbackType != Vod || assetMetadata?.subType != AssetMetadata.SubType.VodChannel) {
            userMetadata.playlist?.positionInPlaylist?.toString()
        } else null
    }

    private fun deriveStreamSubType(sessionData: SessionData, assetMetadata: AssetMetadata?): String? {
        return when (sessionData.playbackType) {
            // Single live events never carry a sub-type.
            SingleLiveEvent -> null
            // Uses the sub-type's own string value, and is null when either the metadata or its
            // sub-type is missing.
            Linear, LiveStb, Vod, VodStb, Clip, Preview, Download -> assetMetadata?.subType?.subType
            // Uses a fixed literal rather than the asset's sub-type, and sends it only when asset
            // metadata exists.
            FullEventReplay -> if (assetMetadata != null) "fullEventReplay" else null
        }
    }

    private fun isGDPR(userMetadata: UserMetadata): Boolean {
        // GDPR counts as in force whenever the map holds a non-null entry for the GDPR scope,
        // whatever details it contains.
        return userMetadata.dataProtection?.get(DataProtectionScope.GDPR) != null
    }

    private fun gdprApplies(userMetadata: UserMetadata): Boolean? {
        // The result is only ever true or null, never false, so outside GDPR the field is left
        // unset rather than sent as false.
        if (isGDPR(userMetadata)) {
            return true
        } else return null
    }

    private fun gdprConsentString(userMetadata: UserMetadata): String? {
        return if (isGDPR(userMetadata)) {
            // The result is null when the consent key is absent or its value is not a String.
            userMetadata.dataProtection?.get(DataProtectionScope.GDPR)
                ?.get(GDPRConsentStringKey) as? String
        } else null
    }

    private fun usPrivacyDataProtection(userMetadata: UserMetadata): String? {
        // GDPR takes priority: when it applies, US privacy data is ignored even if present.
        if (!isGDPR(userMetadata)) {
            userMetadata.dataProtection?.get(US_PRIVACY)?.let {
                val privacyString = it.get(USPrivacyKey) as? String
                // This return sits inside the inline let, so it exits the whole function. A
                // US_PRIVACY entry without a String under USPrivacyKey falls back to
                // USPrivacyTrueValue.
                return privacyString ?: USPrivacyTrueValue
            }
        }

        // Reached when GDPR applies or there is no US_PRIVACY entry.
        return null
    }

    companion object {
        /**
         * The value sent when US privacy applies but no explicit string was supplied.
         */
        private const val USPrivacyTrueValue = "1YYN"
    }
}
