/*
 * Builds the analytics metadata maps reported for one playback session by layering app-specific
 * keys over the maps of a common adapter. Each session-lifecycle callback returns a new copy of
 * the immutable Data holder rather than mutating it. The common state sits inside Data as
 * commonData, and the two compositing overrides read it out and put a replacement back. Content,
 * ad and track maps are computed lazily once per Data copy from the fields of that copy. Most
 * other ConvivaMetadata values are forwarded from commonData each time they are read.
 */
package com.sky.core.player.sdk.addon.conviva.metadata.adapters

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.data.track.CommonTrackMetadata
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.data.PlayerMetadata
import com.sky.core.player.addon.common.internal.util.formatDate
import com.sky.core.player.addon.common.internal.util.NativeLocale
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.conviva.putAndDefaultToNA
import com.sky.core.player.sdk.addon.conviva.putUnlessNull
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.CompositingMetadataAdapter

import kotlin.time.Duration.Companion.milliseconds

/**
 * Wraps a common adapter: initialiseAddon builds the common state first and embeds it, while the
 * constructor values are copied into every new Data so each copy carries them without further
 * calls.
 */
internal class ConvivaOneAppMetadataAdapter(
    private val commonMetadataAdapter: AddonMetadataAdapter,
    private val obfuscatedMParticleProfileId: String,
    private val playerMetadata: PlayerMetadata?,
    private val playerName: String?,
) : CompositingMetadataAdapter<ConvivaOneAppMetadataAdapter.Data, CommonConvivaMetadataAdapter.CommonData>(
    commonMetadataAdapter
) {
    /**
     * Immutable snapshot of session metadata; every adapter callback produces a new instance
     * through copy, and because the lazy maps below belong to an instance, each copy computes them
     * afresh from its own fields.
     */
    data class Data(
        override val playerErrorMetadata: ConvivaMetadata.PlayerErrorMetadata? = null,
        override val addonErrorMetadata: ConvivaMetadata.AddonErrorMetadata? = null,
        override val adConfigMetadata: Map<String, String> = emptyMap(),
        internal val commonData: CommonConvivaMetadataAdapter.CommonData,
        private val obfuscatedMParticleProfileId: String,
        private val playerName: String? = null,
        private val sessionOptions: CommonSessionOptions,
        private val playoutResponseData: CommonPlayoutResponseData? = null,
        private val assetMetadata: AssetMetadata? = null,
        private val playerMetadata: PlayerMetadata?,
        internal val firstSetAudioTrack: CommonTrackMetadata? = null,
        internal val firstSetSubtitleTrack: CommonTrackMetadata? = null,
    ) : ConvivaMetadata {
        /**
         * Computed on first read and then cached for this instance; buildMap keeps insertion
         * order, and later puts replace earlier ones, so any custom key that matches a common key
         * overrides the common value.
         */
        override val contentMetadata: Map<String, String> by lazy {
            buildMap {
                // Common
                putAll(commonData.contentMetadata)

                // NativeConvivaAdapter
                putUnlessNull(NativeConvivaKeys.PLAYER_NAME, playerName)

                // Custom
                put(KEY_APP_SESSION_ID, obfuscatedMParticleProfileId)
                // Both app version keys come from commonData, so they reflect whatever the common
                // adapter supplied at initialisation.
                put(KEY_APP_VERSION, commonData.applicationBuildVersion)
                put(KEY_VERSION, commonData.applicationVersion)
                // Always present, because assetName falls back to the bracketed identifier when no
                // title is available.
                put(NativeConvivaKeys.ASSET_NAME, assetName)
                // Boolean fields are stored as the strings "true" or "false", since every map
                // value must be a String.
                put(KEY_MUTED_VIDEO_START, sessionOptions.startMuted.toString())
                put(KEY_VIDEO_ID, commonData.identifier)
                putUnlessNull(KEY_ASSET_ENC_INFO, commonData.encodingInfo)
                putUnlessNull(KEY_BRAND, brand)
                putUnlessNull(KEY_DEVICE_ID, deviceId)
                // The duration is a Long and is never null, so this key is always written: -1 for
                // linear playback or when the duration is unknown.
                putUnlessNull(NativeConvivaKeys.DURATION, assetDuration)
                putUnlessNull(KEY_CONTENT_LENGTH, assetLength)
                putUnlessNull(KEY_ASSET_EPISODE, assetMetadata?.seriesMetadata?.episodeNumber?.toString())
                putUnlessNull(KEY_ASSET_EPISODE_TITLE, assetMetadata?.seriesMetadata?.episodeTitle?.takeIfNotBlank())
                putUnlessNull(KEY_GEOSTATION, commonData.userMetadata?.geostation)
                // The value is never null here because the position is a non-null Long turned into
                // a string, so the key is always present.
                putUnlessNull(KEY_PLAYBACK_START_POSITION, playbackStartPos.toString())
                putUnlessNull(KEY_PLAYER_VENDOR, playerMetadata?.vendorPlayerName)
                putUnlessNull(KEY_PLAYER_VERSION, playerMetadata?.vendorPlayerVersion)
                putUnlessNull(KEY_PRODUCT, product)
                // Only the first account segment is reported; an empty segment list gives null and
                // leaves the key out.
                putUnlessNull(KEY_PROFILE, commonData.userMetadata?.accountSegment?.firstOrNull())
                putUnlessNull(KEY_ASSET_SEASON, assetMetadata?.seriesMetadata?.seasonNumber?.toString())
                putUnlessNull(KEY_SHOW, show)
                putUnlessNull(KEY_STREAM_PROTOCOL, STREAM_PROTOCOL)
                putUnlessNull(KEY_SYNDICATOR, commonData.userMetadata?.syndicator)
                putUnlessNull(KEY_TMS_SHOW_ID, assetMetadata?.graceId)
                putUnlessNull(KEY_STREAM_TYPE, commonData.streamType)
                putUnlessNull(KEY_LANGUAGE, language)
                putUnlessNull(KEY_CHANNEL, assetMetadata?.channelName)
                putUnlessNull(KEY_GENRE, assetMetadata?.genre)
                putUnlessNull(KEY_SPORT, assetMetadata?.sportsMetadata?.category)
                putUnlessNull(KEY_LEAGUE, assetMetadata?.sportsMetadata?.league)
                // Writes the constant "SERVER" for every session, while the stitch vendor key
                // below varies with the playback type.
                putUnlessNull(KEY_STITCH_TYPE, STITCH_TYPE_ET)
                putUnlessNull(KEY_STITCH_VENDOR, stitchVendor)
                putUnlessNull(KEY_RATING, playoutResponseData?.rating)
                putUnlessNull(KEY_PREFETCHED, sessionOptions.isPrefetch.toString())

                // These fields come from the assetMetadata set by sessionWillStart or
                // sessionDidStart, so they stay absent until one of those callbacks has run.
                putUnlessNull(KEY_VIDEO_MVPD, assetMetadata?.videoMvpd)
                putUnlessNull(KEY_ENTITLEMENT, assetMetadata?.entitlement)
                putUnlessNull(KEY_IS_FROM_BACKGROUND, assetMetadata?.isFromBackground?.toString())
                putUnlessNull(KEY_VIDEO_INITIALISED, assetMetadata?.videoInitialized)
                putUnlessNull(KEY_EVENT_TYPE, assetMetadata?.eventType)
                // Present only when the common asset metadata has a TV air date.
                putUnlessNull(KEY_PUBLICATION_DATE, airDate)
            }
        }

        /**
         * Lazily built per instance; it starts from the common ad map and adds the custom ad keys
         * only while both an ad and an ad break are known.
         */
        override val adMetadata: Map<String, String> by lazy {
            buildMap {
                // Common
                putAll(commonData.adMetadata)

                // Without an ad or an ad break, the map holds only the common ad entries; the
                // custom keys below are skipped.
                if (commonData.adData == null || commonData.adBreak == null) return@buildMap

                // Custom
                put(KEY_APP_SESSION_ID, obfuscatedMParticleProfileId)
                // putAndDefaultToNA is used for ad fields that must always be reported even when
                // the source is null, while putUnlessNull leaves the key out instead.
                put(KEY_VERSION, commonData.applicationVersion)
                put(KEY_MUTED_VIDEO_START, sessionOptions.startMuted.toString())
                putAndDefaultToNA(KEY_IS_FROM_BACKGROUND, commonData.assetMetadata?.isFromBackground?.toString())
                put(KEY_VIDEO_ID, commonData.identifier)
                // The same creative id fills both the current and the first creative id keys.
                putAndDefaultToNA(NativeConvivaKeys.AD_CREATIVE_ID, commonData.adData?.convivaAdInsights?.creativeId)
                putAndDefaultToNA(
                    NativeConvivaKeys.FIRST_AD_CREATIVE_ID,
                    commonData.adData?.convivaAdInsights?.creativeId
                )
                // Writes the constant "EMT" as the stitcher name for every ad.
                putUnlessNull(NativeConvivaKeys.AD_STITCHER, AD_STITCHER)
                putUnlessNull("mrmCreativeRenditionID", commonData.adData?.convivaAdInsights?.renditionId)
                putUnlessNull(KEY_BRAND, brand)
                putUnlessNull(KEY_DEVICE_ID, deviceId)
                putUnlessNull(KEY_ASSET_EPISODE_TITLE, assetMetadata?.seriesMetadata?.episodeTitle?.takeIfNotBlank())
                putUnlessNull(KEY_PRODUCT, product)
                putUnlessNull(KEY_SHOW, show)
                putUnlessNull(KEY_STREAM_TYPE, commonData.streamType)

                // Hulu CCR
                // TODO: Confirm what to do with "c3.ad.type". Where does this come from?
                putAndDefaultToNA(KEY_AD_TYPE, "NA")
                putAndDefaultToNA(KEY_RESELLER_NAME, "NA")
                putAndDefaultToNA(KEY_SITE_SECTION_ID, "NA")
                putAndDefaultToNA(KEY_THIRD_PARTY_TAG_PROVIDER, commonData.adData?.system)
                putAndDefaultToNA(KEY_RESELLER_ID, commonData.adData?.convivaAdInsights?.adNetworkID)
                putAndDefaultToNA(KEY_ADVERTISER_NAME, commonData.adData?.convivaAdInsights?.advertiser)
                putAndDefaultToNA(KEY_CREATIVE_DURATION, commonData.adData?.convivaAdInsights?.duration)
                putAndDefaultToNA(KEY_SITE_SECTION, commonData.adData?.convivaAdInsights?.sitesection)
                putAndDefaultToNA(KEY_SITE_SECTION_TAG, commonData.adData?.convivaAdInsights?.csid)
                putAndDefaultToNA(KEY_CAMPAIGN_ID, commonData.adData?.huluCCR?.campaignId)
                putAndDefaultToNA(KEY_PLACEMENT_NAME, commonData.adData?.huluCCR?.placementName)
                putAndDefaultToNA(KEY_PLACEMENT_ID, commonData.adData?.huluCCR?.placementId)
            }
        }

        /**
         * Holds only language keys from the first audio and subtitle tracks recorded by the
         * set-track callbacks; it is empty until one of them has stored a track.
         */
        override val trackMetadata: Map<String, String> by lazy {
            buildMap {
                // The audio track language uses the same key as the asset language in
                // contentMetadata, but the two are kept in separate maps.
                firstSetAudioTrack?.let { put(KEY_LANGUAGE, firstSetAudioTrack.language) }
                firstSetSubtitleTrack?.let { put(KEY_CC_LANGUAGE, firstSetSubtitleTrack.language) }
            }
        }

        /**
         * Formats the air date's millisecond time as year-month-day using the US English locale,
         * so the digits and separators do not vary with the device locale.
         */
        private val airDate: String?
            get() = commonData.assetMetadata?.tvAirdate?.let { date ->
                date.time.milliseconds.formatDate("yyyy-MM-dd", NativeLocale.EN_US)
            }

        /**
         * Reported as -1 for linear playback, where a fixed length does not apply, and also when
         * the common data has no duration in milliseconds.
         */
        private val assetDuration: Long
            get() = if (commonData.playbackType.isLinear) {
                -1L
            } else {
                commonData.assetDurationInMillis ?: -1L
            }

        /**
         * Same rule as assetDuration but in seconds and as a string: for example, a 90-second VOD
         * asset gives "90", and linear playback or a missing value gives "-1".
         */
        private val assetLength: String
            get() = if (commonData.playbackType.isLinear) {
                "-1"
            } else {
                commonData.assetDurationInSeconds?.toString() ?: "-1"
            }

        /**
         * Builds a label prefixed by the identifier in brackets, taking its parts from
         * commonData.assetMetadata, not from the assetMetadata field of this copy.
         */
        private val assetName: String
            get() {
                // Blank strings are treated as missing, so a whitespace-only title never produces
                // an empty label part.
                val episodeTitle = commonData.assetMetadata?.seriesMetadata?.episodeTitle?.takeIfNotBlank()
                val seriesName = commonData.assetMetadata?.seriesMetadata?.seriesName?.takeIfNotBlank()
                val title = commonData.assetMetadata?.name?.takeIfNotBlank()
                // Series name wins over title when both exist with an episode title; with no
                // episode title, the series name is used alone, or else the title.
                val name = when {
                    seriesName != null && episodeTitle != null -> "$seriesName - $episodeTitle"
                    title != null && episodeTitle != null -> "$title - $episodeTitle"
                    else -> seriesName ?: title
                }

                // Example: identifier "123", series "Show", episode "Pilot" gives "[123] Show -
                // Pilot"; only a title "Film" gives "[123] Film"; no usable names gives "[123]".
                return name?.let { "[${commonData.identifier}] $it" } ?: "[${commonData.identifier}]"
            }

        private val brand: String?
            get() = commonData.userMetadata?.brand?.takeIfNotBlank()

        private val deviceId: String?
            get() = commonData.userMetadata?.deviceAdvertisingId

        private val language: String?
            get() = assetMetadata?.language?.takeIfNotBlank()

        /**
         * Start position in milliseconds; it is always 0 for linear playback, whatever offset the
         * session options hold.
         */
        private val playbackStartPos: Long
            get() = when {
                commonData.playbackType.isLinear -> 0L
                // Before any playout response arrives, only the session option is used, and 0 when
                // that is null.
                playoutResponseData == null -> (sessionOptions.startPositionInMilliseconds ?: 0L).milliseconds.inWholeMilliseconds
                else -> (sessionOptions.startPositionInMilliseconds ?: playoutResponseData?.bookmark?.positionMS ?: 0L).milliseconds.inWholeMilliseconds
            }

        private val product: String?
            get() = commonData.userMetadata?.product

        /**
         * Prefers a non-blank series name and falls back to the asset name, which may be blank or
         * null.
         */
        private val show: String?
            get() {
                val seriesName = assetMetadata?.seriesMetadata?.seriesName?.takeIfNotBlank()
                return seriesName ?: assetMetadata?.name
            }

        /**
         * Linear playback reports "CTS" and any other playback type reports "EMT".
         */
        private val stitchVendor: String
            get() = if (commonData.playbackType.isLinear) {
                STITCH_TYPE_CTS
            } else {
                STITCH_TYPE_EMT
            }

        /**
         * These forwarders are plain getters, not lazy, so each read returns the current value
         * from commonData.
         */
        override val playerInfo: Map<String, String> get() = commonData.playerInfo
        override val droppedFrames: Int get() = commonData.droppedFrames
        override val adaptiveTrackSelectionMetadata: Map<String, String> get() = commonData.adaptiveTrackSelectionMetadata
        override val externalDisplayEventMetadata: Pair<String, String>? get() = commonData.externalDisplayEventMetadata
        override val durationChangedMetadata: Map<String, String> get() = commonData.durationChangedMetadata
        override val playHeadTime: Long get() = commonData.playHeadTime
        override val playbackType: CommonPlaybackType get() = commonData.playbackType
        override val currentBitrateKbps: Int get() = commonData.currentBitrateKbps
        override val renderedFrameRateFps: Int get() = commonData.renderedFrameRateFps
        override val playbackMetrics: Map<String, String> get() = commonData.playbackMetrics
        override val deviceHealthMetadata: Map<String, String> get() = commonData.deviceHealthMetadata

        /**
         * Map keys and fixed values reported alongside the common keys.
         */
        companion object {
            private const val KEY_ASSET_ENC_INFO = "assetEncInfo"
            private const val KEY_ASSET_EPISODE = "episodeNumber"
            private const val KEY_ASSET_EPISODE_TITLE = "episodeTitle"
            private const val KEY_APP_SESSION_ID = "appSessionId"
            private const val KEY_APP_VERSION = "appVersion"
            private const val KEY_VERSION = "version"
            private const val KEY_ASSET_SEASON = "season"
            private const val KEY_SHOW = "show"
            private const val KEY_CHANNEL = "channel"
            private const val KEY_GENRE = "genre"
            private const val KEY_BRAND = "brand"
            private const val KEY_DEVICE_ID = "deviceId"
            private const val KEY_PRODUCT = "product"
            private const val KEY_PROFILE = "profile"
            private const val KEY_TMS_SHOW_ID = "tmsShowID"
            private const val KEY_VIDEO_ID = "videoId"
            private const val KEY_VIDEO_MVPD = "mvpd"
            private const val KEY_VIDEO_INITIALISED = "videoInitialized"
            private const val KEY_EVENT_TYPE = "eventType"
            private const val KEY_RATING = "rating"
            private const val KEY_IS_FROM_BACKGROUND = "isFromBackground"
            private const val KEY_ENTITLEMENT = "entitlement"
            private const val KEY_MUTED_VIDEO_START = "mutedVideoStart"
            private const val KEY_PUBLICATION_DATE = "publicationDate"
            private const val KEY_CONTENT_LENGTH = "contentLength"
            private const val KEY_PLAYER_VERSION = "playerVersion"
            private const val KEY_PLAYBACK_START_POSITION = "playbackStartPosition"
            private const val KEY_GEOSTATION = "geostation"
            private const val KEY_SYNDICATOR = "syndicator"
            private const val KEY_AD_TYPE = "c3.ad.type"
            private const val KEY_RESELLER_NAME = "resellerName"
            private const val KEY_SITE_SECTION_ID = "mrmSiteSectionID"
            private const val KEY_THIRD_PARTY_TAG_PROVIDER = "thirdPartyTagProvider"
            private const val KEY_RESELLER_ID = "mrmResellerID"
            private const val KEY_ADVERTISER_NAME = "c3.ad.advertiserName"
            private const val KEY_CREATIVE_DURATION = "creativeDuration"
            private const val KEY_SITE_SECTION = "siteSection"
            private const val KEY_SITE_SECTION_TAG = "siteSectionTag"
            private const val KEY_CAMPAIGN_ID = "mrmCampaignID"
            private const val KEY_PLACEMENT_NAME = "placementName"
            private const val KEY_PLACEMENT_ID = "mrmPlacementID"
            private const val KEY_PREFETCHED = "prefetched"
            private const val KEY_STITCH_VENDOR = "stitchVendor"
            private const val KEY_STREAM_PROTOCOL = "streamProtocol"
            private const val KEY_STREAM_TYPE = "streamtype"
            private const val KEY_LANGUAGE = "language"
            private const val KEY_LEAGUE = "league"
            private const val KEY_SPORT = "sport"
            private const val KEY_PLAYER_VENDOR = "playerVendor"
            private const val KEY_STITCH_TYPE = "stitchType"
            private const val KEY_CC_LANGUAGE = "ccLanguage"

            private const val AD_STITCHER = "EMT"
            private const val STREAM_PROTOCOL = "HLS"
            private const val STITCH_TYPE_CTS = "CTS"
            private const val STITCH_TYPE_ET = "SERVER"
            private const val STITCH_TYPE_EMT = "EMT"
        }
    }

    /**
     * Returns a copy that holds the new common state while keeping every app-specific field; the
     * lazy maps of the copy then reflect the new state.
     */
    override fun compositeMetadata(
        metadata: Data,
        state: CommonConvivaMetadataAdapter.CommonData,
    ): Data {
        return metadata.copy(commonData = state)
    }

    /**
     * Gives back the embedded common state so the common adapter can be run on it.
     */
    override fun getCompositedMetadata(metadata: Data): CommonConvivaMetadataAdapter.CommonData {
        return metadata.commonData
    }

    /**
     * Builds the common state first, because Data needs it and its lazy maps depend on it.
     */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): Data {
        // The cast throws ClassCastException if the common adapter returns any other metadata
        // type.
        val commonData = commonMetadataAdapter.initialiseAddon(
            sessionItem = sessionItem,
            sessionOptions = sessionOptions,
            userMetadata = userMetadata,
            prefetchStage = prefetchStage,
            remoteConfigData = remoteConfigData
        ) as CommonConvivaMetadataAdapter.CommonData

        // Fields not passed here start at their defaults: no error metadata, no asset or playout
        // data and no recorded tracks.
        return Data(
            commonData = commonData,
            obfuscatedMParticleProfileId = obfuscatedMParticleProfileId,
            playerName = playerName,
            sessionOptions = checkNotNull(sessionOptions) { "session options can't be null" },
            playerMetadata = playerMetadata,
        )
    }

    override fun nativePlayerDidError(
        metadata: Data,
        error: CommonPlayerError,
    ): Data {
        // Does not build error metadata itself; it copies whatever player error metadata the
        // embedded common state holds when this call runs.
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    override fun nativePlayerDidSetAudioTrack(metadata: Data, audioTrack: CommonTrackMetadata): Data {
        // Only the first audio track is kept; later calls leave the stored track unchanged.
        return metadata.copy(firstSetAudioTrack = metadata.firstSetAudioTrack ?: audioTrack)
    }

    override fun nativePlayerDidSetTextTrack(metadata: Data, textTrack: CommonTrackMetadata?): Data {
        // Keeps the first non-null subtitle track; a null track passed before any was stored
        // leaves the field null, so a later track can still be recorded.
        return metadata.copy(firstSetSubtitleTrack = metadata.firstSetSubtitleTrack ?: textTrack)
    }

    /**
     * Ad errors reuse the common player error metadata, just as player errors do.
     */
    override fun onAdError(metadata: Data, error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData): Data {
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    override fun onAddonError(
        metadata: Data,
        error: AddonError,
    ): Data {
        // Addon errors fill the separate addonErrorMetadata field, leaving the player error field
        // unchanged.
        return metadata.copy(addonErrorMetadata = metadata.commonData.addonErrorMetadata)
    }

    override fun onCdnSwitched(
        metadata: Data,
        failoverUrl: String,
        failoverCdn: String,
        error: CommonPlayerError,
    ): Data {
        // A CDN switch reports the common player error metadata; the failover URL and CDN are not
        // stored here.
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    override fun sessionDidStart(
        metadata: Data,
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
    ): Data {
        // Stores the playout response, which enables the bookmark fallback in playbackStartPos and
        // the rating key, and replaces the asset metadata, even with null.
        return metadata.copy(
            playoutResponseData = playoutResponseData,
            assetMetadata = assetMetadata,
        )
    }

    /**
     * A retry reports the same common player error metadata as the other error callbacks.
     */
    override fun sessionWillRetry(metadata: Data, error: CommonPlayerError): Data {
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    /**
     * Replaces any asset metadata already held, so a null argument clears it.
     */
    override fun sessionWillStart(metadata: Data, assetMetadata: AssetMetadata?): Data {
        return metadata.copy(assetMetadata = assetMetadata)
    }

    private companion object {
        /**
         * Returns null for a null, empty or whitespace-only string, and the string unchanged
         * otherwise.
         */
        fun String?.takeIfNotBlank(): String? {
            return this?.takeIf { it.isNotBlank() }
        }
    }
}
