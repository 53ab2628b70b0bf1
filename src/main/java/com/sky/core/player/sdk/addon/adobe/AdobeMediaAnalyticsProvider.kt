/*
 * Gathers asset, playout, user, session and device data into fields and string maps that a media
 * heartbeat tracker reads during playback. The constructor runs initializeData, which works out
 * the stream type, duration, live flag, playlist, user and custom-property fields from the current
 * metadata. updateSessionData replaces the metadata and runs it again, so later map builds see the
 * new session. buildMediaInformationDictionary merges date, app, common and user entries, then
 * lays Live- or Vod-specific entries on top. The advert and chapter builders turn millisecond
 * times into seconds and 0-based positions into 1-based labels, and use NotAvailable or NoValue
 * for missing data.
 */
package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.KotlinDateProvider
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.data.AnalyticsStreamType
import com.sky.core.player.addon.common.internal.util.NativeLocale
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.internal.util.TimeZoneUtils
import com.sky.core.player.addon.common.internal.util.formatDate
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.metadata.LiveMetadata
import com.sky.core.player.addon.common.metadata.VodMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.AddonName
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.AdvertBreakData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.AdvertData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.ChapterData
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Contains data that will be surfaced in analytics events.
 */
internal class AdobeMediaAnalyticsProvider(
    private var assetMetadata: AssetMetadata?,
    private var playoutResponseData: CommonPlayoutResponseData,
    private val userMetadata: UserMetadata?,
    private val sessionOptions: CommonSessionOptions?,
    var playerName: String,
    private val deviceContext: DeviceContext,
    private val obfuscatedProfileId: String,
    private val kodein: DI
) : AdobeMediaHeartbeatAnalyticsProvider {
    /**
     * These defaults hold only until the init block, because initializeData copies the application
     * name, version and platform from deviceContext.
     */
    var applicationName: String = AdobeMediaConstants.NoValue.value
    var applicationVersion: String = AdobeMediaConstants.NoValue.value
    var coppaApplies: Boolean = false

    /**
     * Resolved lazily by the Kodein delegate on first access. It supplies the wall clock for the
     * linear playhead and the date metadata.
     */
    private val kotlinDateProvider: KotlinDateProvider by kodein.instance()
    private val logger: NativeLogger by kodein.instance(arg = "AdobeMediaAnalyticsProvider")
    /**
     * Filled by initializeData from the user metadata entry for AddonName.AdobeMedia. These
     * entries are merged into the common metadata only under keys that map does not already hold.
     */
    var customProperties: Map<String, Any?>? = null
    /**
     * Declared nullable, but initializeData always assigns a non-null value. The common builder
     * still guards it with a NotAvailable fallback.
     */
    var playlistIdentifier: String? = AdobeMediaConstants.NotAvailable.value
    var positionInPlaylist: String? = AdobeMediaConstants.NotAvailable.value

    /**
     * Number corresponding to where we are in an episode
     */
    val chapterIndex = 1
    /**
     * Replaced by getProgrammeName in initializeData. Chapter names use it as their prefix.
     */
    var programmeName = "Asset"
    var platform = AdobeMediaConstants.NoValue.value
    /**
     * Joined with commas into the Status entry. An empty list is reported as NotAvailable.
     */
    var accountSegment: List<String> = listOf()

    /**
     * Mirrors assetType.isLive() after each initializeData call. buildAdvertBreakDataProvider
     * reads it to pin every live break to chapter position 1.
     */
    private var isLive: Boolean = false

    // ---------------------------------------------------------
    // AdobeMediaHeartbeatAnalyticsProvider interface
    // ---------------------------------------------------------

    override val startupTimeInSeconds = 0.0
    /**
     * Written by the caller during playback. The linear builder uses it as the playhead for any
     * asset type other than Linear and ExclusiveChannel.
     */
    override var currentPlaybackTimeInSeconds = 0.0
    override var currentBitrateInBps = 0L
    override var currentFps = 0.0
    override var currentDroppedFrames = 0
    /**
     * initializeData sets this from VodMetadata, or to 86400.0 for live stream types.
     */
    override var assetDurationInSeconds = 0.0
    /**
     * Taken first from the session start position, then from the playout bookmark, and otherwise
     * left at zero.
     */
    override var playbackStartPos: Duration = Duration.ZERO
    override var assetIdentifier: String = AdobeMediaConstants.NoValue.value
    override var assetName: String = AdobeMediaConstants.NoValue.value
    override var channel: String = AdobeMediaConstants.NoValue.value
    override var assetOriginalLanguage: String = AdobeMediaConstants.NotAvailable.value
    /**
     * Vod is only the starting value. initializeData derives the real type from the playback type
     * and the metadata subType.
     */
    override var assetType: AdobeMediaStreamType = AdobeMediaStreamType.Vod
    override var screen: AdobeExternalDisplayType = AdobeExternalDisplayType.None
    override var obfuscatedPersonaId: String = AdobeMediaConstants.NoValue.value
    var genre: String = AdobeMediaConstants.NoValue.value
    var subType: String = AdobeMediaConstants.NoValue.value

    /**
     * The init block must come after all the property initializers above it. A property declared
     * below it would run its initializer afterwards and overwrite what initializeData set.
     */
    init {
        initializeData()
    }

    // -----------------------------------------------------
    // REGION: Asset Data
    // -----------------------------------------------------

    private fun Date?.formatDateOrNotAvailable(format: String): String {
        val date = this ?: return AdobeMediaConstants.NotAvailable.value
        return date.time.toDuration(DurationUnit.MILLISECONDS).formatDate(format) ?: AdobeMediaConstants.NotAvailable.value
    }

    /**
     * Every branch below switches on assetType, which comes from the playback type, not on the
     * metadata class. A LiveMetadata whose assetType is not Linear, ExclusiveChannel or Live gets
     * NoValue as its stream type and NotAvailable as its asset id.
     */
    private fun buildVideoAssetAnalyticsLinearMetadata(assetMetadata: LiveMetadata?): Map<String, CharSequence> {
        // An empty name counts as missing.
        val assetName: CharSequence = assetMetadata?.name?.takeIf { it.isNotEmpty() }
            ?: AdobeMediaConstants.NotAvailable.value
        val publishDate: String = assetMetadata?.programmeStarted?.let {
            it.time.toDuration(DurationUnit.MILLISECONDS).formatDate("MM-dd-yyyy")
        } ?: AdobeMediaConstants.NotAvailable.value
        // Epoch seconds as text, or NoValue when the metadata or the value is absent.
        val startTime = assetMetadata?.currentContentSegmentEpochStartTimeInSeconds?.toString() ?: AdobeMediaConstants.NoValue.value
        val assetType = assetType
        // The lowercased enum name, e.g. ExclusiveChannel gives "exclusivechannel".
        val streamType = when (assetType) {
            AdobeMediaStreamType.Linear,
            AdobeMediaStreamType.ExclusiveChannel,
            AdobeMediaStreamType.Live,
            -> assetType.name.lowercase()
            else -> AdobeMediaConstants.NoValue.value
        }
        val thirdPartyMediaId: String? = playoutResponseData.thirdPartyData?.freewheel?.contentId
        // Linear kinds prefix the service key, so key "101" gives "Linear:101". Live uses
        // contentId. A null key or id, or any other type, falls back to NotAvailable.
        val assetId = when (assetType) {
            AdobeMediaStreamType.Linear, AdobeMediaStreamType.ExclusiveChannel -> playoutResponseData.serviceKey?.let { "Linear:$it" }
            AdobeMediaStreamType.Live -> playoutResponseData.contentId
            else -> null
        } ?: AdobeMediaConstants.NotAvailable.value

        // Null for non-linear types, so the StreamId entry is left out here rather than filled
        // with NotAvailable.
        val streamId: String? = when (assetType) {
            AdobeMediaStreamType.Linear,
            AdobeMediaStreamType.ExclusiveChannel,
            -> playoutResponseData.serviceKey ?: AdobeMediaConstants.NotAvailable.value
            else -> null
        }

        // Only linear kinds report a length. For example, 3,600,000 ms gives 3600.0. Otherwise the
        // Length entry below falls back to 86400.
        val assetDuration: Number? = when (assetType) {
            AdobeMediaStreamType.Linear,
            AdobeMediaStreamType.ExclusiveChannel,
            -> assetMetadata?.durationInMilliseconds?.toDuration(DurationUnit.MILLISECONDS)?.toDouble(DurationUnit.SECONDS)
            else -> null
        }

        // For linear kinds, the playhead is the wall-clock time since programmeStarted. A
        // programme that started 90,000 ms ago gives "90.0". Other types report the tracked
        // playback time.
        val playHeadTime: CharSequence = when (assetType) {
            AdobeMediaStreamType.Linear,
            AdobeMediaStreamType.ExclusiveChannel,
            -> {
                val currentTime = kotlinDateProvider.currentDate.time
                val startedAt = assetMetadata?.programmeStarted
                if (startedAt != null) {
                    (currentTime - startedAt.time).toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).toString()
                } else {
                    AdobeMediaConstants.NotAvailable.value
                }
            }
            else -> currentPlaybackTimeInSeconds.toString()
        }
        // Asset and AdobeAssetId carry the same id.
        val metaData = mutableMapOf<String, CharSequence>(
            AdobeMediaMetadataKey.VideoInfo.Name.key to assetName,
            AdobeMediaMetadataKey.VideoInfo.PublishDate.key to publishDate,

            AdobeMediaMetadataKey.VideoInfo.StartTime.key to startTime,
            AdobeMediaMetadataKey.PlayerInfo.PlayerName.key to playerName,
            AdobeMediaMetadataKey.PlaybackInfo.Playhead.key to playHeadTime.toString(),
            // Defaults to the number of seconds in a day
            AdobeMediaMetadataKey.VideoInfo.Length.key to (assetDuration ?: 86400).toString(),
            AdobeMediaMetadataKey.VideoInfo.StreamType.key to streamType,
            AdobeMediaMetadataKey.VideoInfo.Position.key to "1",

            AdobeMediaMetadataKey.VideoInfo.Asset.key to assetId,
            AdobeMediaMetadataKey.VideoInfo.AdobeAssetId.key to assetId,
        )

        // Optional entries are added only when known, so a missing value leaves the key absent
        // instead of NotAvailable.
        streamId?.let { metaData[AdobeMediaMetadataKey.VideoInfo.StreamId.key] = it }
        thirdPartyMediaId?.let { metaData[AdobeMediaMetadataKey.VideoInfo.MediaId.key] = it }

        return metaData
    }

    /**
     * Holds only the entries specific to VOD. The common and date data come from the other
     * builders.
     */
    private fun buildVideoAssetAnalyticsVodMetadata(assetMetadata: VodMetadata?): Map<String, CharSequence> {
        // availableSince is formatted as MM-dd-yyyy, or NotAvailable when null.
        val publishDate: String = assetMetadata?.availableSince.formatDateOrNotAvailable("MM-dd-yyyy")
        val assetId: String = playoutResponseData.contentId ?: AdobeMediaConstants.NotAvailable.value
        val mediaId: String? = playoutResponseData.thirdPartyData?.freewheel?.contentId
        val metaData = mutableMapOf<String, CharSequence>(
            AdobeMediaMetadataKey.VideoInfo.Asset.key to assetId,
            AdobeMediaMetadataKey.VideoInfo.AdobeAssetId.key to assetId,
            AdobeMediaMetadataKey.VideoInfo.PublishDate.key to publishDate,
        )

        mediaId?.let { metaData[AdobeMediaMetadataKey.VideoInfo.MediaId.key] = it }

        // Returns a read-only copy, so the caller can't change this builder's map.
        return metaData.toMap()
    }

    /**
     * Each value falls back to NotAvailable, so most keys are always present. playerVersion is
     * passed through as it is.
     */
    private fun buildVideoAssetAnalyticsCommonMetadata(assetMetadata: AssetMetadata?): Map<String, CharSequence?> {
        val videoGtm: String = assetMetadata?.videoGtm ?: AdobeMediaConstants.NotAvailable.value
        val sportCategory = assetMetadata?.sportsMetadata?.category ?: AdobeMediaConstants.NotAvailable.value
        val sportsLeague = assetMetadata?.sportsMetadata?.league ?: AdobeMediaConstants.NotAvailable.value
        val networkName = assetMetadata?.networkName ?: AdobeMediaConstants.NotAvailable.value
        val programName = assetMetadata?.seriesMetadata?.seriesName ?: AdobeMediaConstants.NotAvailable.value
        // The elvis mixes a number and a string, and toString gives either the number text or the
        // NotAvailable value.
        val seasonNumber = (assetMetadata?.seriesMetadata?.seasonNumber ?: AdobeMediaConstants.NotAvailable.value).toString()
        val episodeNumber = (assetMetadata?.seriesMetadata?.episodeNumber ?: AdobeMediaConstants.NotAvailable.value).toString()
        val episodeTitle = assetMetadata?.seriesMetadata?.episodeTitle ?: AdobeMediaConstants.NotAvailable.value
        // For example, ["a", "b"] gives "a,b".
        val status: String = accountSegment.takeIf { it.isNotEmpty() }?.joinToString(",") ?: AdobeMediaConstants.NotAvailable.value
        val streamSubType = assetMetadata?.subGenre?.takeIf { it.isNotEmpty() }?.joinToString(",") ?: AdobeMediaConstants.NotAvailable.value
        val streamGenre = assetMetadata?.genre ?: AdobeMediaConstants.NotAvailable.value
        val videoInitiate = assetMetadata?.videoInitiate ?: AdobeMediaConstants.NotAvailable.value
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        val videoExperience: String = assetMetadata?.videoExperience?.lowercase(Locale.ROOT) ?: AdobeMediaConstants.NotAvailable.value
        val videoPlaylist = playlistIdentifier ?: AdobeMediaConstants.NotAvailable.value
        val videoItemNumber = positionInPlaylist ?: AdobeMediaConstants.NotAvailable.value
        val videoCuration = assetMetadata?.videoCuration?.type ?: AdobeMediaConstants.NotAvailable.value
        val videoSponsor = assetMetadata?.videoSponsor ?: AdobeMediaConstants.NotAvailable.value
        // Already defaulted to NotAvailable by initializeData.
        val language = assetOriginalLanguage
        val firstAirDate = assetMetadata?.tvAirdate.formatDateOrNotAvailable("MM-dd-yyyy")
        // This local shadows the channel property. It uses studioName, while the property uses
        // channelName.
        val channel: CharSequence = assetMetadata?.studioName?.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.NotAvailable.value
        // Always NotAvailable and stored under the StreamId key. For Linear and ExclusiveChannel,
        // the linear builder's StreamId replaces it, because the asset data is merged last.
        val freeWheelSiteSection = AdobeMediaConstants.NotAvailable.value
        val dmp = dmpString()
        val playerVersion = deviceContext.sdkVersion

        val metaData = mutableMapOf<String, CharSequence?>(
            AdobeMediaMetadataKey.VideoInfo.Gtm.key to videoGtm,
            AdobeMediaMetadataKey.VideoInfo.SportCategory.key to sportCategory,
            AdobeMediaMetadataKey.VideoInfo.SportLeague.key to sportsLeague,
            AdobeMediaMetadataKey.VideoInfo.Network.key to networkName,
            AdobeMediaMetadataKey.VideoInfo.Program.key to programName,
            AdobeMediaMetadataKey.VideoInfo.SeasonNumber.key to seasonNumber,
            AdobeMediaMetadataKey.VideoInfo.EpisodeNumber.key to episodeNumber,
            AdobeMediaMetadataKey.VideoInfo.EpisodeTitle.key to episodeTitle,
            AdobeMediaMetadataKey.VideoInfo.Status.key to status,
            AdobeMediaMetadataKey.VideoInfo.StreamSubType.key to streamSubType,
            AdobeMediaMetadataKey.VideoInfo.Genre.key to streamGenre,
            AdobeMediaMetadataKey.VideoInfo.VideoInitiate.key to videoInitiate,
            AdobeMediaMetadataKey.VideoInfo.VideoExperience.key to videoExperience,
            AdobeMediaMetadataKey.VideoInfo.VideoPlaylist.key to videoPlaylist,
            AdobeMediaMetadataKey.VideoInfo.VideoItemNumber.key to videoItemNumber,
            AdobeMediaMetadataKey.VideoInfo.VideoCuration.key to videoCuration,
            AdobeMediaMetadataKey.VideoInfo.VideoSponsor.key to videoSponsor,
            AdobeMediaMetadataKey.VideoInfo.CoppaApplies.key to coppaApplies.toString(),
            AdobeMediaMetadataKey.VideoInfo.Language.key to language,
            AdobeMediaMetadataKey.VideoInfo.FirstAirDate.key to firstAirDate,
            AdobeMediaMetadataKey.VideoInfo.Channel.key to channel,
            AdobeMediaMetadataKey.PlayerInfo.PlayerVersion.key to playerVersion,
            AdobeMediaMetadataKey.VideoInfo.StreamId.key to freeWheelSiteSection,
            AdobeMediaMetadataKey.VideoInfo.DMP.key to dmp,
        )

        // Only keys absent from this map are added, and null or empty values become Unknown. A
        // dropped key is logged. Keys used by the date and app maps are not checked here, so a
        // custom property with such a key replaces them later. Asset-specific and user entries can
        // still overwrite custom ones.
        customProperties?.let { customPropertiesMap ->
            for ((key, value) in customPropertiesMap) {
                if (!metaData.containsKey(key)) {
                    metaData[key] = value?.toString()?.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.Unknown.value
                } else {
                    logger.warn("Custom property for `$key` dropped as it will overwrite an existing value")
                }
            }
        }

        return metaData
    }

    /**
     * Reads the fields that initializeData copied from deviceContext.
     */
    private fun buildVideoAppInformationMetadata(): Map<String, String> = mapOf(
        AdobeMediaMetadataKey.AppInfo.Name.key to applicationName,
        AdobeMediaMetadataKey.AppInfo.Version.key to applicationVersion,
        AdobeMediaMetadataKey.AppInfo.Platform.key to platform,
    )

    // ---------------------------------------------------------------------------------------------
    // AdobeMediaHeartbeatAnalyticsProvider interface
    // ---------------------------------------------------------------------------------------------

    override fun createChapterData(
        chapterNumber: Int,
        chapterStartTime: Duration,
        chapterLength: Duration?,
    ): ChapterData = ChapterData(
        name = getChapterName(
            programmeName = programmeName,
            chapterNumber = chapterNumber,
        ),
        position = chapterNumber,
        length = (chapterLength ?: 86400.toDuration(DurationUnit.SECONDS)).toDouble(DurationUnit.SECONDS),
        startTime = chapterStartTime.toDouble(DurationUnit.SECONDS),
    )

    /**
     * Live breaks always use chapterIndex 1. Other breaks turn their 0-based stream index into a
     * 1-based label, so index 2 gives "3" and a missing position gives "1".
     */
    override fun buildAdvertBreakDataProvider(advertBreakData: AdBreakData): AdvertBreakData {
        val chapterIndex = if (isLive) {
            chapterIndex
        } else {
            val indexInStream = advertBreakData.positionWithinStream?.index
            (indexInStream ?: 0) + 1
        }

        val positionLabel = chapterIndex.toString()
        // Maps the break's position type to its label. A null or other type gives NoValue.
        val adType = adType(advertBreakData)
        // Milliseconds to seconds, e.g. 30,000 gives 30.0.
        val startTime = (advertBreakData.startTime.toDuration(DurationUnit.MILLISECONDS)).toDouble(DurationUnit.SECONDS)

        return AdvertBreakData(adType, positionLabel, startTime)
    }

    override fun buildAdvertDataProvider(advertData: AdData): AdvertData {
        val title = advertData.name ?: AdobeMediaConstants.NotAvailable.value
        // A missing position counts as index 0, so adIndex becomes 1.0.
        val indexInBreak = advertData.positionWithinAdBreak?.index ?: 0
        val adIndex = (indexInBreak + 1).toDouble()
        val duration = advertData.duration.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
        val dynamicId = advertData.identifier
        // Prefers the creative ad id and falls back to the ad's identifier.
        val advertId = advertData.creativeAdId ?: dynamicId

        return AdvertData(title, advertId, adIndex, duration)
    }

    /**
     * The player name and DMP flag are always present. The other three entries fall back to
     * NotAvailable, which is also the result for every one of them when advertData is null.
     */
    override fun buildAdvertMediaInformationDictionary(advertData: AdData?): Map<String, String> {
        val dataDictionary =
            mutableMapOf(
                AdobeMediaMetadataKey.Advert.AdvertPlayerName.key to playerName,
                AdobeMediaMetadataKey.Advert.DMP.key to dmpString(),
            )

        // An insights value wins whenever it is non-null, even when empty. An empty value is then
        // stored as NotAvailable instead of falling back to the AdData field.
        val advertiser = advertData?.convivaAdInsights?.advertiserId ?: advertData?.advertiser
        val creativeId = advertData?.convivaAdInsights?.creativeId ?: advertData?.creativeId
        val name = advertData?.convivaAdInsights?.creativeName ?: advertData?.name
        dataDictionary.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.Advertiser.key, advertiser)
        dataDictionary.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.CreativeId.key, creativeId)
        dataDictionary.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.CreativeName.key, name)

        return dataDictionary
    }

    /**
     * The merge order decides which value wins when keys clash: date, then app, then common (with
     * custom properties), then user, then asset-specific entries.
     */
    override fun buildMediaInformationDictionary(): Map<String, CharSequence?> {
        val metaData = mutableMapOf<String, CharSequence?>()

        // This data is shared with all assets
        metaData.putAll(buildVideoDateMetadata())
        metaData.putAll(buildVideoAppInformationMetadata())
        metaData.putAll(buildVideoAssetAnalyticsCommonMetadata(assetMetadata))

        // Set after the common map, so a custom property under either user key is overwritten.
        metaData[AdobeMediaMetadataKey.User.PersonaId.key] = obfuscatedPersonaId
        // An empty profile id is reported as NotAvailable.
        metaData[AdobeMediaMetadataKey.User.TrackingID.key] = obfuscatedProfileId.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.NotAvailable.value

        // This data depends on the asset type
        val assetData: Map<String, CharSequence> = when (assetMetadata) {
            is LiveMetadata -> buildVideoAssetAnalyticsLinearMetadata(assetMetadata as LiveMetadata)
            is VodMetadata -> buildVideoAssetAnalyticsVodMetadata(assetMetadata as VodMetadata)
            else -> mapOf()
        }
        // Merged last, so Live or Vod entries such as StreamId replace common ones. Any other
        // metadata class, or null, adds nothing.
        metaData.putAll(assetData)
        return metaData
    }

    /**
     * Adds the timezone offset, resolved fresh from Kodein on each call, to the current epoch
     * time. Date, day, hour and minute are then formatted from the shifted time. The TimeZone
     * entry is the negated offset in minutes, so an offset of +1 hour gives "-60".
     */
    internal fun buildVideoDateMetadata(): Map<String, String> {
        val currentTime = kotlinDateProvider.currentDate.time.toDuration(DurationUnit.MILLISECONDS)
        val timeZoneOffset = kodein.direct.instance<TimeZoneUtils>().getTimezoneOffset()
        val houseHoldOffsetTime = currentTime + timeZoneOffset

        return mapOf(
            AdobeMediaMetadataKey.VideoDate.Date.key to houseHoldOffsetTime.formatDate("MM-dd-yyyy"),
            AdobeMediaMetadataKey.VideoDate.Day.key to houseHoldOffsetTime.formatDate("EEEE", locale = NativeLocale.EN_US),
            AdobeMediaMetadataKey.VideoDate.Hour.key to houseHoldOffsetTime.formatDate("HH"),
            AdobeMediaMetadataKey.VideoDate.Minute.key to houseHoldOffsetTime.formatDate("mm"),
            AdobeMediaMetadataKey.VideoDate.TimeZone.key to (-timeZoneOffset.inWholeMinutes).toString(),
        )
    }

    /**
     * A null playout response keeps the previous one, but assetMetadata is replaced even when
     * null. initializeData must run after both assignments so the derived fields match the new
     * session.
     */
    override fun updateSessionData(
        playoutResponseData: CommonPlayoutResponseData?,
        assetMetadata: AssetMetadata?,
    ) {
        playoutResponseData?.let {
            this.playoutResponseData = it
        }

        this.assetMetadata = assetMetadata

        this.initializeData()
    }

    // -----------------------------------------------------
    // REGION: Internal
    // -----------------------------------------------------

    private fun initializeData() {
        // Falls back to NoValue here, while most other fields use NotAvailable.
        assetName = assetMetadata?.name ?: AdobeMediaConstants.NoValue.value

        programmeName = getProgrammeName(assetMetadata)
        // The identifier comes from the third-party content id, not playoutResponseData.contentId.
        assetIdentifier = playoutResponseData.thirdPartyData?.freewheel?.contentId ?: AdobeMediaConstants.NotAvailable.value

        // The type depends on both the playback type and the metadata subType. It drives the
        // linear builder and the isLive check below.
        assetType = AnalyticsStreamType.fromPlaybackAndSubType(
            playbackType = playoutResponseData.playbackType,
            subType = assetMetadata?.subType,
        ).toAdobeMediaStreamType()

        platform = deviceContext.platformName
        applicationVersion = deviceContext.applicationVersion
        applicationName = deviceContext.applicationName

        assetOriginalLanguage = assetMetadata?.language ?: AdobeMediaConstants.NotAvailable.value

        // An empty channel name is treated as missing.
        channel = assetMetadata?.channelName?.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.NotAvailable.value
        subType = assetMetadata?.subGenre?.takeIf { it.isNotEmpty() }?.joinToString(",") ?: AdobeMediaConstants.NotAvailable.value
        genre = assetMetadata?.genre ?: AdobeMediaConstants.NotAvailable.value

        // Only VodMetadata carries a duration here. When it is absent, assetDurationInSeconds is
        // 0. The value is truncated to whole seconds: 5,400,500 ms gives 5400.0.
        val durationInMilliseconds = (assetMetadata as? VodMetadata)?.durationInMilliseconds
        assetDurationInSeconds = durationInMilliseconds?.toDuration(DurationUnit.MILLISECONDS)?.inWholeSeconds?.toDouble() ?: 0.0

        // Live types override any VOD duration with one day and set isLive for the advert break
        // labels.
        if (assetType.isLive()) {
            // Live streams report a duration of one day
            assetDurationInSeconds = 86400.0
            isLive = true
        } else {
            isLive = false
        }

        playlistIdentifier = userMetadata?.playlist?.playlistIdentifier ?: AdobeMediaConstants.NotAvailable.value
        // The position is turned into a string. It is NotAvailable only when there is no playlist.
        positionInPlaylist = userMetadata?.playlist?.let { "${it.positionInPlaylist}" } ?: AdobeMediaConstants.NotAvailable.value
        // The default false makes dmpString return "Y".
        coppaApplies = userMetadata?.coppaApplies ?: false
        accountSegment = userMetadata?.accountSegment ?: listOf()

        // Only the entry keyed by this addon's name is used, and it stays null when none exists.
        customProperties = userMetadata?.customProperties?.get(AddonName.AdobeMedia)
        // An explicit session start position takes precedence over the bookmark position.
        playbackStartPos = (sessionOptions?.startPositionInMilliseconds ?: playoutResponseData.bookmark?.positionMS)
            ?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.ZERO
    }

    /**
     * Both a missing position and an unmatched type give NoValue.
     */
    private fun adType(advertBreakData: AdBreakData): String = when (advertBreakData.positionWithinStream?.type) {
        AdPositionType.PreRoll -> AdobeMediaConstants.PreRoll
        AdPositionType.MidRoll -> AdobeMediaConstants.MidRoll
        AdPositionType.PostRoll -> AdobeMediaConstants.PostRoll
        else -> AdobeMediaConstants.NoValue
    }.value

    /**
     * Gives "N" when coppaApplies is true and "Y" otherwise. The result is written into both the
     * media and advert DMP entries.
     */
    private fun dmpString(): String {
        return if (coppaApplies) "N" else "Y"
    }

    /**
     * Stateless helpers that don't depend on instance fields.
     */
    companion object {
        /**
         * Returns "Asset" when the metadata is null or carries no programme name.
         */
        internal fun getProgrammeName(assetMetadata: AssetMetadata?): String = when (assetMetadata) {
            is LiveMetadata -> assetMetadata.programmeName
            is VodMetadata -> assetMetadata.programmeName
            null -> null
        } ?: "Asset"

        /**
         * For example, "Match" and 2 give "Match - Chapter #2".
         */
        internal fun getChapterName(
            programmeName: String,
            chapterNumber: Int,
        ): String = "$programmeName - Chapter #$chapterNumber"
    }
}

// Null or empty values are stored as "not available"
private fun MutableMap<String, String>.putAndDefaultToNA(key: String, value: String?) =
    put(key, value?.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.NotAvailable.value)
