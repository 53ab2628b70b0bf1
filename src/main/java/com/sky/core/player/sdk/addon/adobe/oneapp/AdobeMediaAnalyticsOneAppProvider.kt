/*
 * Builds the metadata maps and ad, ad-break and chapter records that a media-analytics session
 * reports for one playback, using asset metadata, playout response data, user metadata and device
 * details. The constructor runs initializeData, which turns those inputs into cached fields such
 * as stream type, channel, duration and playlist values. updateSessionData swaps in new inputs and
 * runs the same derivation again. The dictionary builders then read those cached fields, together
 * with the current clock and time zone, each time they are called, so their output follows the
 * latest session data.
 */
package com.sky.core.player.sdk.addon.adobe.oneapp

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
import com.sky.core.player.sdk.addon.adobe.AdobeExternalDisplayType
import com.sky.core.player.sdk.addon.adobe.AdobeMediaAnalyticsProvider
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConstants
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConstants.NoValue
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConstants.Normal
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConstants.NotAvailable
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConstants.Unknown
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.AdvertBreakData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.AdvertData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider.ChapterData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaMetadataKey
import com.sky.core.player.sdk.addon.adobe.AdobeMediaStreamType
import com.sky.core.player.sdk.addon.adobe.AdobeMediaStreamType.ExclusiveChannel
import com.sky.core.player.sdk.addon.adobe.AdobeMediaStreamType.Linear
import com.sky.core.player.sdk.addon.adobe.AdobeMediaStreamType.Live
import com.sky.core.player.sdk.addon.adobe.AdobeMediaStreamType.Vod
import com.sky.core.player.sdk.addon.adobe.isLive
import com.sky.core.player.sdk.addon.adobe.toAdobeMediaStreamType

import java.util.Date

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Holds the derived session fields and answers the provider interface's build calls. Any field
 * that initializeData sets is overwritten on each update, so code outside this class should not
 * expect its own writes to those fields to last.
 */
internal class AdobeMediaAnalyticsOneAppProvider(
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
     * Both delegates are resolved from the DI container on first use rather than at construction;
     * initializeData uses neither, so the constructor does not depend on them.
     */
    private val kotlinDateProvider: KotlinDateProvider by kodein.instance()
    /**
     * The logger is requested with this class's name as its argument and is only used to warn
     * about custom properties that are dropped.
     */
    private val logger: NativeLogger by kodein.instance(arg = "AdobeMediaAnalyticsOneAppProvider")

    // Data constructed
    var applicationName: String = NoValue.value

    var applicationVersion: String = NoValue.value

    /**
     * Nullable, but initializeData always stores a string here, falling back to the not-available
     * value.
     */
    var playlistIdentifier: String? = NotAvailable.value

    var positionInPlaylist: String? = NotAvailable.value

    var subType: String = NoValue.value

    var genre: String = NoValue.value

    var coppaApplies: Boolean = false

    /**
     * Joined with commas into the status entry of the common metadata; an empty list reports
     * not-available.
     */
    var accountSegment: List<String> = listOf()

    /**
     * Extra entries for the analytics add-on, copied into the common metadata only when their key
     * is not already used there.
     */
    var customProperties: Map<String, Any?>? = null

    var platform: String = NoValue.value

    override var obfuscatedPersonaId: String = NoValue.value

    /**
     * Gets replaced by AdobeMediaAnalyticsProvider.getProgrammeName during initializeData and is
     * used to name chapters in createChapterData.
     */
    var programmeName = "Asset"

    /**
     * Fixed at 1 and used as the ad-break position for every break on a live stream.
     */
    val chapterIndex = 1

    // SDK Content Data
    override var assetDurationInSeconds = 0.0

    /**
     * Comes from the session start position, then the bookmark, then zero. For example, with no
     * session option and a bookmark of 30000 ms it becomes 30 seconds.
     */
    override var playbackStartPos: Duration = Duration.ZERO

    override var assetIdentifier: String = NoValue.value
    override var assetName: String = NoValue.value
    /**
     * Starts as Vod and is recalculated from the playback type and subtype each time
     * initializeData runs.
     */
    override var assetType: AdobeMediaStreamType = Vod
    override var assetOriginalLanguage: String = NotAvailable.value
    override var screen: AdobeExternalDisplayType = AdobeExternalDisplayType.None
    override var channel: String = NoValue.value

    // SDK Playback Data
    override val startupTimeInSeconds = 0.0
    override var currentPlaybackTimeInSeconds = 0.0
    override var currentBitrateInBps: Long = 0
    override var currentFps = 0.0
    override var currentDroppedFrames = 0

    /**
     * Derived from assetType, so it is only correct after assetType has been set in
     * initializeData.
     */
    private var isLive = false

    /**
     * Placed after every property declaration because Kotlin runs initializers in source order; if
     * this block moved higher, later default values would overwrite what initializeData stores.
     */
    init {
        initializeData()
    }

    /**
     * Maps the break's position type to the pre-, mid- or post-roll label; a null position or any
     * other type yields the no-value label.
     */
    private fun adType(advertBreakData: AdBreakData): String =
        when (advertBreakData.positionWithinStream?.type) {
            AdPositionType.PreRoll -> AdobeMediaConstants.PreRoll
            AdPositionType.PostRoll -> AdobeMediaConstants.PostRoll
            AdPositionType.MidRoll -> AdobeMediaConstants.MidRoll
            else -> AdobeMediaConstants.NoValue
        }.value

    /**
     * The video-app key carries playerName and not applicationName, and the platform comes from
     * the device context.
     */
    private fun buildVideoAppInformationMetadata(): Map<String, String> = mapOf(
        AdobeOneAppMediaMetadataKey.AppInfo.VideoApp.key to playerName,
        AdobeMediaMetadataKey.AppInfo.Version.key to applicationVersion,
        AdobeOneAppMediaMetadataKey.AppInfo.VideoPlatform.key to platform,
    )

    /**
     * Collects the asset-independent video entries, each falling back to not-available when its
     * source is null. Empty strings in the first group pass through unchanged, while the mvpd,
     * screen, call sign, clip type and grace id fields also treat empty as missing and fall back
     * to unknown or normal. Season and episode numbers are turned into text, and custom properties
     * are merged last.
     */
    private fun buildVideoAssetAnalyticsCommonMetadata(assetMetadata: AssetMetadata?): Map<String, Any?> {
        val videoGtm = assetMetadata?.videoGtm ?: NotAvailable.value
        val videoSport = assetMetadata?.sportsMetadata?.category ?: NotAvailable.value
        val videoLeague = assetMetadata?.sportsMetadata?.league ?: NotAvailable.value
        val videoNetwork = assetMetadata?.networkName ?: NotAvailable.value
        val videoProgram = assetMetadata?.seriesMetadata?.seriesName ?: NotAvailable.value
        val videoSeason = assetMetadata?.seriesMetadata?.seasonNumber ?: NotAvailable.value
        val videoEpNumber = assetMetadata?.seriesMetadata?.episodeNumber ?: NotAvailable.value
        val videoTitle = assetMetadata?.seriesMetadata?.episodeTitle ?: NotAvailable.value
        val amediaFriendlyName = assetMetadata?.seriesMetadata?.episodeTitle ?: NotAvailable.value
        // For example, segments ["a","b"] give "a,b" and an empty list gives not-available.
        val videoStatus = accountSegment.takeIf { it.isNotEmpty() }?.joinToString(separator = ",") ?: NotAvailable.value
        val videoSubCat2 =
            assetMetadata
                ?.subGenre
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = ",")
                ?: NotAvailable.value
        val videoSubCat1 = assetMetadata?.genre ?: NotAvailable.value
        val videoInitiate = assetMetadata?.videoInitiate ?: NotAvailable.value
        // Lowercased so the experience value is reported the same way whatever case the source
        // uses.
        val videoExperience = assetMetadata?.videoExperience?.lowercase() ?: NotAvailable.value
        val videoPlaylist = playlistIdentifier ?: NotAvailable.value
        val videoItemNumber = positionInPlaylist ?: NotAvailable.value
        val videoCuration = assetMetadata?.videoCuration?.type ?: NotAvailable.value
        val videoSponsor = assetMetadata?.videoSponsor ?: NotAvailable.value
        val coppaApplies = coppaApplies.toString()
        val videoLanguage = assetOriginalLanguage
        // The air date is written month-day-year; a null date gives not-available.
        val videoAirDate = assetMetadata?.tvAirdate.formatDateOrNotAvailable("MM-dd-yyyy")

        val videoChannel = channel

        val playerVersion = deviceContext.sdkVersion

        // Derived from coppaApplies, so the child-privacy flag and this entry always disagree: "N"
        // when it applies and "Y" when it does not.
        val dmp = dmpString()
        val videoMvpd = assetMetadata?.videoMvpd?.takeIf { it.isNotEmpty() } ?: Unknown.value
        val videoScreen = assetMetadata?.videoScreen?.takeIf { it.isNotEmpty() } ?: Normal.value
        val videoCallSign = assetMetadata?.videoCallSign?.takeIf { it.isNotEmpty() } ?: Unknown.value
        val videoClipType = assetMetadata?.videoClipType?.takeIf { it.isNotEmpty() } ?: Unknown.value
        val videoTmsId = assetMetadata?.graceId?.takeIf { it.isNotEmpty() } ?: Unknown.value

        val map =
            mutableMapOf<String, Any?>(
                AdobeMediaMetadataKey.VideoInfo.Gtm.key to videoGtm,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoSport.key to videoSport,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoLeague.key to videoLeague,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoNetwork.key to videoNetwork,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoProgram.key to videoProgram,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoSeason.key to videoSeason.toString(),
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoEpNumber.key to videoEpNumber.toString(),
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoTitle.key to videoTitle,
                AdobeOneAppMediaMetadataKey.Advert.AmediaFriendlyName.key to amediaFriendlyName,
                AdobeMediaMetadataKey.VideoInfo.Status.key to videoStatus,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoSubCat2.key to videoSubCat2,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoSubCat1.key to videoSubCat1,
                AdobeMediaMetadataKey.VideoInfo.VideoInitiate.key to videoInitiate,
                AdobeMediaMetadataKey.VideoInfo.VideoExperience.key to videoExperience,
                AdobeMediaMetadataKey.VideoInfo.VideoPlaylist.key to videoPlaylist,
                AdobeMediaMetadataKey.VideoInfo.VideoItemNumber.key to videoItemNumber,
                AdobeMediaMetadataKey.VideoInfo.VideoCuration.key to videoCuration,
                AdobeMediaMetadataKey.VideoInfo.VideoSponsor.key to videoSponsor,
                AdobeMediaMetadataKey.VideoInfo.CoppaApplies.key to coppaApplies,
                AdobeMediaMetadataKey.VideoInfo.VideoLanguage.key to videoLanguage,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoAirDate.key to videoAirDate,
                AdobeMediaMetadataKey.VideoInfo.Channel.key to videoChannel,
                AdobeMediaMetadataKey.PlayerInfo.PlayerVersion.key to playerVersion,
                AdobeMediaMetadataKey.VideoInfo.DMP.key to dmp,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoMvpd.key to videoMvpd,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoScreen.key to videoScreen,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoCallSign.key to videoCallSign,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoClipType.key to videoClipType,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoTmsId.key to videoTmsId,
            )

        // Only the keys in this common map are protected. A custom key can still be replaced later
        // by a date, app, user or VOD/linear entry, because buildMediaInformationDictionary puts
        // those maps in after this one.
        customProperties?.forEach { (key, value) ->
            if (!map.containsKey(key)) {
                // Non-null values are turned into text. For example, 5 becomes "5", while null or
                // an empty string becomes the unknown value.
                map[key] = value?.toString()?.takeIf { it.isNotEmpty() } ?: Unknown.value
            } else {
                // On a clash the built-in value is kept and the custom one is only logged.
                logger.warn("Custom property for `$key` dropped as it will overwrite an existing value")
            }
        }
        return map
    }

    @Suppress("ktlint:standard:max-line-length")
    private fun buildVideoAssetAnalyticsLinearMetadata(assetMetadata: LiveMetadata?): Map<String, Any?> {
        val assetName = assetMetadata?.name?.takeIf { it.isNotEmpty() } ?: NotAvailable.value
        val assetPublishDate =
            assetMetadata
                ?.programmeStarted
                ?.time
                ?.milliseconds
                ?.formatDate("MM-dd-yyyy")
                ?: NotAvailable.value
        // The stream type is reported as the enum name in lowercase, so Linear becomes "linear".
        val assetStreamType =
            when (assetType) {
                Linear, ExclusiveChannel, Live -> assetType.name.lowercase()
                else -> NoValue.value
            }
        val milfordId = playoutResponseData.thirdPartyData?.freewheel?.contentId
        val assetAdobeId =
            when (assetType) {
                // Linear-style channels are identified by service key with a prefix, so a service
                // key of "ABC" gives "Linear:ABC"; a Live event uses the content id instead.
                Linear, ExclusiveChannel -> playoutResponseData.serviceKey?.let { "Linear:$it" }
                Live -> playoutResponseData.contentId
                else -> null
            } ?: NotAvailable.value

        val videoGuid =
            when (assetType) {
                Linear, ExclusiveChannel -> playoutResponseData.serviceKey
                Live -> playoutResponseData.contentId
                else -> null
            } ?: NotAvailable.value

        // The duration is converted from milliseconds to seconds. For any other type, or when the
        // duration is missing, it falls back to DefaultDurationInSeconds.
        val assetLength: Any? =
            when (assetType) {
                Linear, ExclusiveChannel, Live -> assetMetadata?.durationInMilliseconds?.milliseconds?.toDouble(DurationUnit.SECONDS)
                else -> null
            } ?: DefaultDurationInSeconds

        // For channels, the playhead is the time elapsed since the programme started. For example,
        // a programme that started 90000 ms before the clock's current date gives 90.0. Without a
        // start time this becomes the not-available text; other types use the tracked playback
        // time.
        val playhead =
            when (assetType) {
                Linear, ExclusiveChannel -> {
                    val now = kotlinDateProvider.currentDate.time
                    (
                        assetMetadata?.programmeStarted?.time?.let {
                            (now - it).milliseconds.toDouble(DurationUnit.SECONDS)
                        }
                            ?: NotAvailable.value
                    )
                }
                else -> currentPlaybackTimeInSeconds
            }

        val baseMap =
            mutableMapOf<String, Any?>(
                AdobeMediaMetadataKey.VideoInfo.Name.key to assetName,
                AdobeMediaMetadataKey.VideoInfo.PublishDate.key to assetPublishDate,
                AdobeMediaMetadataKey.VideoInfo.StartTime.key to (
                    assetMetadata?.currentContentSegmentEpochStartTimeInSeconds?.toString()
                        ?: AdobeMediaConstants.NoValue.value
                ),
                AdobeMediaMetadataKey.PlayerInfo.PlayerName.key to playerName,
                AdobeMediaMetadataKey.PlaybackInfo.Playhead.key to playhead.toString(),
                AdobeMediaMetadataKey.VideoInfo.Length.key to assetLength.toString(),
                AdobeMediaMetadataKey.VideoInfo.StreamType.key to assetStreamType,
                AdobeMediaMetadataKey.VideoInfo.Position.key to "1",
                AdobeMediaMetadataKey.VideoInfo.Asset.key to assetAdobeId,
                AdobeMediaMetadataKey.VideoInfo.AdobeAssetId.key to assetAdobeId,
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoGuid.key to videoGuid,
            )

        // The media id entry is added only when the third-party content id exists; otherwise the
        // key is left out rather than set to a placeholder.
        if (milfordId != null) {
            baseMap[AdobeMediaMetadataKey.VideoInfo.MediaId.key] = milfordId
        }

        return baseMap
    }

    /**
     * Builds the entries for VodMetadata assets, using the playout content id both as the asset id
     * and as the guid.
     */
    private fun buildVideoAssetAnalyticsVodMetadata(assetMetadata: VodMetadata?): Map<String, Any?> {
        val assetPublishDate = assetMetadata?.availableSince.formatDateOrNotAvailable("MM-dd-yyyy")
        val assetAdobeId = playoutResponseData.contentId ?: NotAvailable.value
        val assetLength: Any? =
            when (assetType) {
                Linear, ExclusiveChannel -> null
                else -> assetMetadata?.durationInMilliseconds?.milliseconds?.toDouble(DurationUnit.SECONDS)
            }
        val baseMap =
            mutableMapOf<String, Any?>(
                AdobeMediaMetadataKey.VideoInfo.Asset.key to assetAdobeId,
                AdobeMediaMetadataKey.VideoInfo.AdobeAssetId.key to assetAdobeId,
                AdobeMediaMetadataKey.VideoInfo.PublishDate.key to assetPublishDate,
                AdobeMediaMetadataKey.VideoInfo.Length.key to assetLength.toString(),
                AdobeOneAppMediaMetadataKey.VideoInfo.VideoGuid.key to assetAdobeId,
            )

        val milfordId = playoutResponseData.thirdPartyData?.freewheel?.contentId
        if (milfordId != null) {
            baseMap[AdobeMediaMetadataKey.VideoInfo.MediaId.key] = milfordId
        }

        // Returns a read-only copy, unlike the linear builder, which returns its mutable map.
        return baseMap.toMap()
    }

    private fun dmpString(): String = if (coppaApplies) "N" else "Y"

    /**
     * Converts the date's epoch milliseconds into a Duration for formatDate, and returns
     * not-available when the date is null.
     */
    private fun Date?.formatDateOrNotAvailable(format: String): String = this?.time?.milliseconds?.formatDate(format) ?: NotAvailable.value

    /**
     * Recomputes every derived field from the current inputs, so it must run again whenever
     * assetMetadata or playoutResponseData changes. The order matters: assetType is set before
     * isLive, and isLive decides the duration override.
     */
    private fun initializeData() {
        this.assetName = assetMetadata?.name ?: NoValue.value
        this.programmeName = AdobeMediaAnalyticsProvider.getProgrammeName(assetMetadata)

        // The identifier comes from the third-party ad data's content id, not from the playout
        // content id.
        this.assetIdentifier = playoutResponseData.thirdPartyData?.freewheel?.contentId ?: NotAvailable.value

        this.assetType =
            AnalyticsStreamType.fromPlaybackAndSubType(playoutResponseData.playbackType, assetMetadata?.subType)
                .toAdobeMediaStreamType()

        this.platform = deviceContext.platformName

        this.applicationVersion = deviceContext.applicationVersion

        this.applicationName = deviceContext.applicationName

        this.assetOriginalLanguage = assetMetadata?.language ?: NotAvailable.value

        // The domain flag takes priority: true gives "On-Domain", false gives "Off-Domain", and
        // only a null flag falls through to a non-empty channel name.
        this.channel =
            assetMetadata?.onDomain?.let { if (it) "On-Domain" else "Off-Domain" }
                ?: assetMetadata?.channelName?.takeIf { it.isNotEmpty() } ?: NotAvailable.value

        this.subType = assetMetadata?.subGenre?.takeIf { it.isNotEmpty() }?.joinToString(separator = ",") ?: NotAvailable.value

        this.genre = assetMetadata?.genre ?: NotAvailable.value

        // Only VodMetadata carries a usable duration here; every other metadata type starts at
        // 0.0.
        this.assetDurationInSeconds = (assetMetadata as? VodMetadata)?.durationInMilliseconds?.milliseconds?.toDouble(DurationUnit.SECONDS) ?: 0.0

        this.isLive = assetType.isLive()

        // Live types always report 86400.0 seconds, whatever the metadata says.
        if (isLive) {
            this.assetDurationInSeconds = 86400.0
        }

        this.playlistIdentifier = userMetadata?.playlist?.playlistIdentifier ?: NotAvailable.value

        this.positionInPlaylist = userMetadata?.playlist?.positionInPlaylist?.toString() ?: NotAvailable.value

        this.coppaApplies = userMetadata?.coppaApplies ?: false

        this.accountSegment = userMetadata?.accountSegment ?: listOf()

        // Reads this add-on's own entry from the per-add-on custom property map.
        this.customProperties =
            userMetadata
                ?.customProperties
                ?.get(AddonName.AdobeMedia) as Map<String, Any?>?

        this.playbackStartPos = (sessionOptions?.startPositionInMilliseconds ?: playoutResponseData.bookmark?.positionMS ?: 0).milliseconds
    }

    /**
     * A null playout response keeps the previous one, but the asset metadata is always replaced,
     * including with null, before the fields are derived again.
     */
    override fun updateSessionData(
        playoutResponseData: CommonPlayoutResponseData?,
        assetMetadata: AssetMetadata?,
    ) {
        playoutResponseData?.let { this.playoutResponseData = it }

        this.assetMetadata = assetMetadata

        initializeData()
    }

    /**
     * For a non-live stream the position is the break index plus one, so index 2 gives "3" and a
     * missing index gives "1". For a live stream every break gets chapterIndex. The start time is
     * converted from milliseconds to seconds.
     */
    override fun buildAdvertBreakDataProvider(advertBreakData: AdBreakData): AdvertBreakData =
        AdvertBreakData(
            name = adType(advertBreakData),
            position =
                (
                    if (isLive) {
                        chapterIndex
                    } else {
                        (advertBreakData.positionWithinStream?.index ?: 0) + 1
                    }
                ).toString(),
            startTime = advertBreakData.startTime.milliseconds.toDouble(DurationUnit.SECONDS),
        )

    /**
     * The position is the index within the break plus one, as a Double, so index 0 gives 1.0. The
     * length is converted from milliseconds to seconds.
     */
    override fun buildAdvertDataProvider(advertData: AdData): AdvertData =
        AdvertData(
            name = advertData.name ?: NotAvailable.value,
            length = advertData.duration.milliseconds.toDouble(DurationUnit.SECONDS),
            position = (advertData.positionWithinAdBreak?.index ?: 0) + 1.0,
            identifier = advertData.identifier,
        )

    /**
     * Works even with a null ad: the player name and dmp entries are always present, and every ad
     * field then becomes not-available.
     */
    override fun buildAdvertMediaInformationDictionary(advertData: AdData?): Map<String, Any?> {
        val map =
            mutableMapOf<String, Any?>(
                AdobeMediaMetadataKey.Advert.AdvertPlayerName.key to playerName,
                AdobeMediaMetadataKey.Advert.DMP.key to dmpString(),
            )

        // For advertiser, creative id and creative name, the ad-insights values are preferred over
        // the ad's own fields.
        val advertiserId = advertData?.convivaAdInsights?.advertiserId ?: advertData?.advertiser
        val creativeId = advertData?.convivaAdInsights?.creativeId ?: advertData?.creativeId
        val creativeName = advertData?.convivaAdInsights?.creativeName ?: advertData?.name
        val amediaFriendlyName = advertData?.name

        map.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.Advertiser.key, advertiserId)
        map.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.CreativeId.key, creativeId)
        map.putAndDefaultToNA(AdobeMediaMetadataKey.Advert.CreativeName.key, creativeName)
        map.putAndDefaultToNA(AdobeOneAppMediaMetadataKey.Advert.AmediaAdFriendlyName.key, amediaFriendlyName)

        return map
    }

    /**
     * Merges the sections in a fixed order. Later puts overwrite earlier keys, so the user, VOD
     * and linear entries win over the date, app and common ones if keys coincide. Metadata that is
     * neither VodMetadata nor LiveMetadata adds no asset-specific entries.
     */
    override fun buildMediaInformationDictionary(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        map.putAll(buildVideoDateMetadata())

        map.putAll(buildVideoAppInformationMetadata())

        map.putAll(buildVideoAssetAnalyticsCommonMetadata(assetMetadata))

        map[AdobeMediaMetadataKey.User.PersonaId.key] = obfuscatedPersonaId
        // An empty profile id is reported as not-available instead of an empty string.
        map[AdobeMediaMetadataKey.User.TrackingID.key] =
            obfuscatedProfileId.takeIf { it.isNotEmpty() } ?: NotAvailable.value

        map.putAll(
            when (val metadata = assetMetadata) {
                is VodMetadata -> buildVideoAssetAnalyticsVodMetadata(metadata)
                is LiveMetadata -> buildVideoAssetAnalyticsLinearMetadata(metadata)
                else -> emptyMap()
            },
        )

        return map
    }

    /**
     * Shifts the current time by the time-zone offset before formatting date, weekday, hour and
     * minute. The weekday is formatted with the US English locale so its text is the same on every
     * device.
     */
    internal fun buildVideoDateMetadata(): Map<String, String?> {
        val currentTime = kotlinDateProvider.currentDate.time.milliseconds

        // TimeZoneUtils is fetched from the container on every call, not cached.
        val utcOffset = kodein.direct.instance<TimeZoneUtils>().getTimezoneOffset()

        val adjustedTime = currentTime + utcOffset

        return mapOf(
            AdobeMediaMetadataKey.VideoDate.Date.key to adjustedTime.formatDate(format = "MM-dd-yyyy"),
            AdobeMediaMetadataKey.VideoDate.Day.key to adjustedTime.formatDate(format = "EEEE", locale = NativeLocale.EN_US),
            AdobeMediaMetadataKey.VideoDate.Hour.key to adjustedTime.formatDate(format = "HH"),
            AdobeMediaMetadataKey.VideoDate.Minute.key to adjustedTime.formatDate(format = "mm"),
            AdobeMediaMetadataKey.VideoDate.TimeZone.key to (-utcOffset.inWholeMinutes).toString(),
        )
    }

    /**
     * Chapter names come from programmeName, so they reflect the latest initializeData. A null
     * length falls back to DefaultDurationInSeconds, which is 86400 seconds, and the start time is
     * converted to seconds.
     */
    override fun createChapterData(
        chapterNumber: Int,
        chapterStartTime: Duration,
        chapterLength: Duration?,
    ) = ChapterData(
        name = AdobeMediaAnalyticsProvider.getChapterName(programmeName, chapterNumber),
        position = chapterNumber,
        length = (chapterLength ?: DefaultDurationInSeconds.seconds).toDouble(DurationUnit.SECONDS),
        startTime = chapterStartTime.toDouble(DurationUnit.SECONDS),
    )
}

/**
 * Used both as the linear asset length when there is no duration and as the chapter length when
 * none is given.
 */
private const val DefaultDurationInSeconds = 86400

// Stores the value, or "not available" when it is null or empty
private fun MutableMap<String, Any?>.putAndDefaultToNA(
    key: String,
    value: String?,
) {
    // A null or empty value becomes not-available, so an ad field is never left blank or missing.
    this[key] = if (value.isNullOrEmpty()) NotAvailable.value else value.toString()
}
