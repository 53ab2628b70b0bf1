/*
 * Maps the player-facing ExternalMetadataObject, together with MVPD, configuration and shared
 * device state, into asset, user and Adobe property objects of the com.sky.core.player addon
 * types. The public builders are stateless apart from reads of StreamSentryShared fields, so they
 * can be called in any order. buildAssetMetadata and buildUserMetadata both test entitlement
 * against StreamSentryShared.auth, so that one value decides both premium status and viewing
 * scope. The AssetMetadata imported here is the addon type; the model class of the same name is
 * reached only through metadata.assetMetadata.
 */
package com.calrara.streamsentrycore.player

import com.calrara.streamsentrycore.config.AppDataProtection
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.model.MVPD
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.metadata.EventMetadata
import com.sky.core.player.addon.common.metadata.LiveMetadata
import com.sky.core.player.addon.common.metadata.VodMetadata
import com.sky.core.player.addon.common.session.AddonName
import com.sky.core.player.addon.common.session.DataProtectionScope
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.addon.common.session.UserMetadata

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object CoreVideoMetadata {
    /**
     * Turns the model's videoairdate text into a Date. A missing value becomes an empty string,
     * whose parse throws, and every parse failure is swallowed into null.
     */
    private fun getAirdate(metadata: ExternalMetadataObject): Date? {
        val date =
            try {
                // A fresh formatter is made on each call because SimpleDateFormat keeps mutable
                // parsing state and is not thread-safe. It is lenient and uses the default time
                // zone, so an out-of-range month rolls into the next year instead of failing.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // parse(String) reads only a leading yyyy-MM-dd, so any trailing text such as a
                // time part is ignored rather than rejected.
                val result = simpleDateFormat.parse(metadata.assetMetadata.videoairdate ?: "")
                result
            } catch (e: Exception) {
                null
            }
        return date
    }

    /**
     * The Amazon device types FIRE_TABLET and FTV report the Amazon ad id, and every other
     * DeviceType value falls back to the Google one. getDeviceAdvertisingIdType must keep the same
     * split so that the id and its type label match.
     */
    private fun getDeviceAdvertisingId(deviceType: StreamSentryShared.DeviceType) =
        when (deviceType) {
            StreamSentryShared.DeviceType.FIRE_TABLET,
            StreamSentryShared.DeviceType.FTV,
            -> StreamSentryShared.amazonAdId
            else -> StreamSentryShared.googleAdId
        }

    private fun getDeviceAdvertisingIdType(deviceType: StreamSentryShared.DeviceType) =
        when (deviceType) {
            StreamSentryShared.DeviceType.FIRE_TABLET,
            StreamSentryShared.DeviceType.FTV,
            -> "amazon_advertising_id"
            else -> "google_advertising_id"
        }

    /**
     * Event and live playback types all fall into the else branch, so they share ExclusiveChannel.
     */
    private fun getSubType(playbackType: PlaybackType) =
        when (playbackType) {
            PlaybackType.VOD -> AssetMetadata.SubType.FullEpisodePlayer
            PlaybackType.Clip -> AssetMetadata.SubType.ShortForm
            else -> AssetMetadata.SubType.ExclusiveChannel
        }

    /**
     * Builds the addon asset description in two passes. It first picks the concrete subclass by
     * playback type, then sets the fields common to all subclasses on the result, so a field added
     * to the second block applies to every playback type.
     */
    fun buildAssetMetadata(
        playbackType: PlaybackType,
        metadata: ExternalMetadataObject,
        mvpd: MVPD?,
        config: StreamSentryConfiguration,
        externalAdvertiseID: String?,
    ): AssetMetadata {
        val airdate = getAirdate(metadata)
        // The event and live variants also take an epoch in seconds. The millisecond time is
        // integer-divided by 1000, so 1,234,567 ms gives 1234, and a missing airdate uses 1 ms,
        // which divides to 0. Every type other than the two event types, VOD and Clip builds
        // LiveMetadata, the only variant that receives externalAdvertiseID.
        val assetInfo =
            when (playbackType) {
                PlaybackType.SingleLiveEvent,
                PlaybackType.FullEventReplay,
                ->
                    EventMetadata(
                        metadata.assetMetadata.videoId,
                        tvAirdate = airdate,
                        tvAirdateEpoch = (airdate?.time ?: 1L) / 1000,
                        eventName = metadata.assetMetadata.programTitle,
                    ).apply {
                        // Reassigns eventName with an empty-string fallback, so the stored name is
                        // "" when programTitle is null.
                        eventName = metadata.assetMetadata.programTitle ?: ""
                    }

                PlaybackType.VOD,
                PlaybackType.Clip,
                ->
                    VodMetadata(
                        tvAirDate = airdate,
                        programmeShortDescription = metadata.assetMetadata.videoTitle,
                        contentID = metadata.assetMetadata.videoId,
                    ).apply {
                        // VodMetadata gets programmeName only here, and it defaults to "" when
                        // programTitle is null.
                        programmeName = metadata.assetMetadata.programTitle ?: ""
                    }

                else ->
                    LiveMetadata(
                        metadata.assetMetadata.videoId,
                        externalAdvertiseID,
                        airdate,
                        (airdate?.time ?: 1L) / 1000,
                        metadata.assetMetadata.programTitle,
                    )
            }

        // These fields are set on whichever variant was chosen. Nullable model values such as
        // channelName, entitlement and station pass through as null, while genre and videoInitiate
        // fall back to "".
        assetInfo.apply {
            channelName = metadata.assetMetadata.channelName
            contentType = metadata.assetMetadata.contentType
            tvAirdate = airdate
            genre = metadata.assetMetadata.genre ?: ""
            networkName = config.cvsdk.analytics.adobe.videoNetwork
            entitlement = metadata.assetMetadata.entitlement
            isFullEpisode = metadata.assetMetadata.isFullEpisode
            videoCallSign = metadata.assetMetadata.station
            videoMvpd = mvpd?.name
            // Premium only when entitlement equals StreamSentryShared.auth. Kotlin's == on a null
            // entitlement just compares, so a missing entitlement gives Free unless auth is null
            // as well.
            videoStatus =
                if (metadata
                        .assetMetadata
                        .entitlement == StreamSentryShared.auth
                ) {
                    AssetMetadata.VideoStatus.Premium
                } else {
                    AssetMetadata.VideoStatus.Free
                }
            videoClipType = metadata.assetMetadata.clipType
            durationInMilliseconds = metadata.assetMetadata.assetLengthInMs
            graceId = metadata.assetMetadata.tmsId
            // onDomain is true for every asset, whatever the input.
            onDomain = true
            videoInitiate = metadata.playbackMetadata.videoInitiate ?: ""
            // Copies the shared videoInitStart value at build time, so the asset reflects whatever
            // was stored there before this call.
            videoInitialized = StreamSentryShared.videoInitStart
            subType = getSubType(playbackType)
            subBrandName = config.cvsdk.analytics.nielsen.subBrandName
            // season and episodeNumber are non-null Ints in the model, so a source without them
            // reports 0 rather than null.
            seriesMetadata =
                AssetMetadata.SeriesMetadata(
                    seriesName = metadata.assetMetadata.programTitle,
                    episodeTitle = metadata.assetMetadata.videoTitle,
                    episodeNumber = metadata.assetMetadata.episodeNumber,
                    seasonNumber = metadata.assetMetadata.season,
                    tmsId = metadata.assetMetadata.tmsId,
                )
        }
        return assetInfo
    }

    /**
     * Returns a one-entry map keyed by AddonName.AdobeMedia whose inner map carries custom Adobe
     * variables. dayPart, programTitle and the MVPD userId may be null, and those entries are
     * still present with null values rather than left out.
     */
    fun buildCustomAdobeAnalyticsProperties(
        metadata: ExternalMetadataObject,
        config: StreamSentryConfiguration,
        mvpd: MVPD?,
    ) =
        mapOf(
            AddonName.AdobeMedia to
                mapOf(
                    "videodaypart" to metadata.assetMetadata.dayPart,
                    "videoplayertech" to config.cvsdk.analytics.adobe.videoPlayerTech,
                    "videoprogram" to metadata.assetMetadata.programTitle,
                    "videopassguid" to mvpd?.userId,
                    "media.playerName" to
                        config.cvsdk.analytics.adobe.playerName,
                ),
        )

    /**
     * Assembles user and device targeting data: the advertising id by device family, tracking
     * consent from the shared limited-ads flags, viewing scope from entitlement, and privacy
     * strings from appDataProtection.
     */
    fun buildUserMetadata(
        streamSentryConfiguration: StreamSentryConfiguration,
        deviceType: StreamSentryShared.DeviceType,
        mvpd: MVPD?,
        metadata: ExternalMetadataObject,
        appDataProtection: AppDataProtection?,
    ): UserMetadata {
        // Only scopes with a non-empty string get an entry, and each entry holds a single-key
        // detail map. With privacy set and consent empty the result is {US_PRIVACY: {USPrivacyKey:
        // privacy}}, and a null appDataProtection gives an empty map.
        val dataProtection =
            buildMap {
                if (appDataProtection != null) {
                    if (!appDataProtection.privacy.isNullOrEmpty()) {
                        val protection =
                            buildMap {
                                put(
                                    DataProtectionScope.DetailKey.USPrivacyKey,
                                    appDataProtection.privacy,
                                )
                            }
                        put(DataProtectionScope.US_PRIVACY, protection)
                    }
                    if (!appDataProtection.consent.isNullOrEmpty()) {
                        val protection =
                            buildMap {
                                put(
                                    DataProtectionScope.DetailKey.GDPRConsentStringKey,
                                    appDataProtection.consent,
                                )
                            }
                        put(DataProtectionScope.GDPR, protection)
                    }
                }
            }
        // Tracking consent is true only when neither the Google nor the Amazon limited-ads flag is
        // set, whatever the device type. identityKey becomes "" when there is no MVPD, and plugins
        // is a new empty list on each call.
        return UserMetadata(
            brand = streamSentryConfiguration.cvsdk.ads.appBrand,
            isBehindLogin = false,
            deviceAdvertisingId = getDeviceAdvertisingId(deviceType),
            deviceAdvertisingIdType = getDeviceAdvertisingIdType(deviceType),
            deviceAdvertisingTrackingConsent = !StreamSentryShared.isGoogleLimitedAds && !StreamSentryShared.isAmazonLimitedAds,
            viewingAllowedScopes =
                listOf(
                    if (metadata.assetMetadata.entitlement == StreamSentryShared.auth) "Restricted" else "Unrestricted",
                ),
            plugins = mutableListOf(),
            dataProtection = dataProtection,
            siteSection = StreamSentryShared.SSSiteSectionID,
            profileId = streamSentryConfiguration.cvsdk.ads.freeWheelConfig.profileId,
            profileKey = streamSentryConfiguration.cvsdk.ads.freeWheelConfig.profileId,
            identityKey = mvpd?.advertisingKey ?: "",
            appBrand = streamSentryConfiguration.cvsdk.ads.appBrand,
            videoNetworkKey = metadata.assetMetadata.station,
        )
    }
}
