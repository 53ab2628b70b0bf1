/*
 * Keeps an immutable analytics metadata snapshot for one playback session and turns it into the
 * key/value maps the reporting layer sends. Each player callback takes the current CommonData and
 * returns a new copy with that event's fields changed, so the caller must pass each returned value
 * into the next call or the update is lost. initialiseAddon builds the first snapshot.
 * sessionWillStart adds asset details, and sessionDidStart or sessionDidRetry adds playout, stream
 * URL and CDN data. Later callbacks record errors, ads, CDN switches, health and rate values.
 * CommonData derives content, ad, playback and track-selection maps lazily from its own fields.
 */
package com.sky.core.player.sdk.addon.conviva.metadata.adapters

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.data.Bitrate
import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.metadata.Extension
import com.sky.core.player.addon.common.metadata.getFreewheelExtension
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData.Cdn
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData.Session
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.playout.ExternalDisplayType
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.util.formatTracks
import com.sky.core.player.sdk.addon.conviva.CustomEvent
import com.sky.core.player.sdk.addon.conviva.putAllAndDefaultToNA
import com.sky.core.player.sdk.addon.conviva.putAndDefaultToNA
import com.sky.core.player.sdk.addon.conviva.putIfTrue
import com.sky.core.player.sdk.addon.conviva.putUnlessNull
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The constructor values stay fixed for the adapter's lifetime. playerName and viewerId are copied
 * into each new snapshot by initialiseAddon. mutedErrorCodes from the configuration is checked on
 * every error mapping, and isApple gates the external display callbacks.
 */
class CommonConvivaMetadataAdapter(
    private val deviceContext: DeviceContext,
    private val convivaConfiguration: ConvivaConfiguration,
    private val playerName: String,
    private val viewerId: String,
    private val isApple: Boolean,
) : AddonMetadataAdapter<CommonConvivaMetadataAdapter.CommonData> {

    /**
     * Joins protection, transport, audio codec, video codec, container and video quality with "|".
     * Placeholder parts P, T, A, V, C and no video quality give "P|T|A|V|C|UNKNOWN". With no
     * playout format the result is null whatever the asset metadata holds, so sessionWillStart,
     * which passes null, always stores null here.
     */
    private fun encodingInfo(
        playoutResponseData: CommonPlayoutResponseData?,
        assetMetadata: AssetMetadata?,
    ): String? {
        val format = playoutResponseData?.asset?.format ?: return null

        return "${format.protection}|" +
            "${format.transport}|" +
            "${format.aCodec}|" +
            "${format.vCodec}|" +
            "${format.container}|" +
            (assetMetadata?.videoQuality ?: "UNKNOWN")
    }

    /**
     * Builds the error text as "addonName - code" with an empty attribute map. onAddonError and
     * onAddonErrorResolved both use it, so a resolved error replaces the stored entry with the
     * same shape.
     */
    private fun getAddonErrorMetadata(error: AddonError): ConvivaMetadata.AddonErrorMetadata {
        return ConvivaMetadata.AddonErrorMetadata("${error.addonName} - ${error.code}", emptyMap())
    }

    /**
     * Truncates to whole seconds, so 90_500 ms gives 90. Returns null when the asset has no
     * duration.
     */
    private fun getDurationInSeconds(assetMetadata: AssetMetadata): Long? {
        return assetMetadata.durationInMilliseconds?.toDuration(DurationUnit.MILLISECONDS)?.inWholeSeconds
    }

    private fun isDownload(playbackType: CommonPlaybackType) = playbackType == CommonPlaybackType.Download

    /**
     * An exhaustive when with no else branch. A new playback type will not compile until it is
     * classified here, in isSlate, in streamType and in isChannel.
     */
    private fun isLive(playbackType: CommonPlaybackType) = when (playbackType) {
        CommonPlaybackType.Linear,
        CommonPlaybackType.LiveStb,
        CommonPlaybackType.SingleLiveEvent,
        -> true

        CommonPlaybackType.Vod,
        CommonPlaybackType.VodStb,
        CommonPlaybackType.Preview,
        CommonPlaybackType.Clip,
        CommonPlaybackType.FullEventReplay,
        CommonPlaybackType.Download,
        -> false
    }

    /**
     * Keeps one decimal place using kotlin.math.round, which rounds halves to even. 0.36 gives
     * 3.6, then 4.0, then 0.4. 0.25 gives 2.5, then 2.0, then 0.2, so an exact half can round
     * down.
     */
    private fun roundUp(value: Float): Float = (round(value * 10) / 10)

    /**
     * Used only for SSAI-modified sessions. The scheme check ignores case, so both http and https
     * stream URLs are kept as they are. Any other scheme, or a missing scheme, falls back to the
     * session's adsUrl.
     */
    private fun Session.ssaiContentStringUrl(): String? {
        val urlComponents = URLComponents(streamUrl)
        return if (urlComponents.scheme?.startsWith("http", ignoreCase = true) == true) {
            streamUrl
        } else {
            adsUrl
        }
    }

    /**
     * Original sessions always report their own stream URL. SSAI sessions choose between the
     * stream URL and the ads URL as described above.
     */
    private fun streamUrl(session: Session): String? = when (session) {
        is Session.Original -> session.streamUrl
        is Session.SSAIModified -> session.ssaiContentStringUrl()
    }

    /**
     * Memory load and CPU loads are rounded to one decimal. The two CPU keys are left out entirely
     * when their load is null, while the other four keys are always present.
     */
    private fun toConvivaAttributes(deviceHealth: DeviceHealth): Map<String, Any?> = buildMap {
        put("estimatedBandwidth", deviceHealth.bandwidth)
        put("bufferedDuration", deviceHealth.bufferHealth)
        put("averageUsedMemory", roundUp(deviceHealth.memoryLoad))
        put("playbackPosition", deviceHealth.playbackPosition)
        deviceHealth.systemCpuLoad?.let { load ->
            put("systemCpuLoad", roundUp(load.toFloat()))
        }
        deviceHealth.appCpuLoad?.let { load ->
            put("appCpuLoad", roundUp(load.toFloat()))
        }
    }

    /**
     * The message becomes "code - message" when a message exists, for example code "4001" and
     * message "Timeout" give "4001 - Timeout". Otherwise it is just the code. Muting parses the
     * code as an Int, so a non-numeric code yields null and cannot match a numeric entry in
     * mutedErrorCodes.
     */
    private fun toConvivaPlayerError(
        error: CommonPlayerError,
        errorMetadata: Map<String, Any?> = emptyMap(),
    ) = ConvivaMetadata.PlayerErrorMetadata(
        errorMsg = error.message?.let { "${error.code} - $it" } ?: error.code,
        isMuted = error.code.toIntOrNull() in convivaConfiguration.mutedErrorCodes,
        isFatal = error.isFatal,
        errorMetadata = errorMetadata,
        diagnostics = error.diagnostics?.let(::toConvivaPlayerErrorDiagnostics),
    )

    /**
     * Copies the transient flag, the recoverable flag and the info field one to one. It is called
     * only when the error carries diagnostics.
     */
    private fun toConvivaPlayerErrorDiagnostics(diagnostics: CommonPlayerError.Diagnostics): ConvivaMetadata.PlayerErrorMetadata.Diagnostics =
        ConvivaMetadata.PlayerErrorMetadata.Diagnostics(
            isTransient = diagnostics.isTransient,
            isRecoverable = diagnostics.isRecoverable,
            info = diagnostics.info,
        )

    /**
     * Shared by sessionDidStart and sessionDidRetry, so a retry rebuilds the same playout-derived
     * fields as the first start.
     */
    private fun updateAfterStart(
        metadata: CommonData,
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        isRetry: Boolean,
    ): CommonData {
        val contentStreamUrl = streamUrl(playoutResponseData.session)
        // A duration already set by sessionWillStart wins over the one in the new asset metadata.
        // The new value is used only when none was stored.
        val assetDurationInSeconds = metadata.assetDurationInSeconds ?: assetMetadata?.let { getDurationInSeconds(it) }
        val assetDurationInMilliseconds = metadata.assetDurationInMillis ?: assetMetadata?.durationInMilliseconds
        // Channel types (Linear, LiveStb) report a service key and no content id. Every other type
        // reports a content id and no service key.
        val serviceKey = playoutResponseData.serviceKey.takeIf { metadata.playbackType.isChannel() }
        val contentId = playoutResponseData.contentId.takeIf { !metadata.playbackType.isChannel() }
        val encodingInfo = encodingInfo(playoutResponseData, assetMetadata)
        // These endpoints are the list that onCdnSwitched searches to find which CDN has just
        // failed.
        val availableCdns =
            playoutResponseData.asset?.endpoints ?: emptyList()

        // Failed CDNs and the failover CDN are cleared here, so after a retry defaultCdnName again
        // comes from the first endpoint of the new response.
        return metadata.copy(
            assetMetadata = assetMetadata,
            contentStreamUrl = contentStreamUrl,
            failedCdns = emptyList(),
            failoverCdn = null,
            serviceKey = serviceKey,
            contentId = contentId,
            assetDurationInSeconds = assetDurationInSeconds,
            assetDurationInMillis = assetDurationInMilliseconds,
            encodingInfo = encodingInfo,
            availableCdns = availableCdns,
            prefetchStage = metadata.prefetchStage,
            playoutResponseData = playoutResponseData,
        )
    }

    override fun bitrateChanged(bitrateBps: Int, metadata: CommonData) =
        metadata.copy(currentBitrateKbps = Bitrate.bpsToKbps(bitrateBps))

    /**
     * Stored in a separate map from assetDurationInSeconds, which feeds contentMetadata. Each call
     * replaces that map, and 125_999 ms is stored as 125 seconds.
     */
    override fun durationChanged(durationInMilliseconds: Long, metadata: CommonData) =
        metadata.copy(
            durationChangedMetadata = mapOf(
                NativeConvivaKeys.DURATION to durationInMilliseconds.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
            ),
        )

    /**
     * roundToInt rounds halves towards positive infinity, so 29.97 gives 30 and 23.5 gives 24.
     */
    override fun frameRateChanged(frameRate: Float, metadata: CommonData) =
        metadata.copy(renderedFrameRateFps = frameRate.roundToInt())

    /**
     * Creates the first snapshot. Frame, bitrate, dropped-frame and playhead counters start at
     * zero, and liveness and offline state come from the asset type.
     */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): CommonData {
        val playerInfo = mapOf(
            NativeConvivaKeys.FRAMEWORK_NAME to deviceContext.sdkName,
            NativeConvivaKeys.FRAMEWORK_VERSION to deviceContext.sdkVersion,
        )
        val isLive = isLive(sessionItem.assetType)
        val isOfflinePlayback = isDownload(sessionItem.assetType)
        val applicationVersion = deviceContext.applicationVersion
        // Combines the version and the build id, so "5.2" and "117" give "5.2.117".
        val applicationBuildVersion = "${deviceContext.applicationVersion}.${deviceContext.applicationBuildId}"
        // When remote config is disabled, the path, commit hash and publish date are reported as
        // "NA". The failover reason is always passed through.
        val remoteConfig = mapOf(
            "cvsdkConfigVersionPath" to if (remoteConfigData.disabled) "NA" else remoteConfigData.path,
            "cvsdkConfigCommitHash" to if (remoteConfigData.disabled) "NA" else remoteConfigData.commitHash,
            "cvsdkConfigPublishDate" to if (remoteConfigData.disabled) "NA" else remoteConfigData.publishDate,
            "cvsdkConfigFailoverReason" to remoteConfigData.failoverReason,
        )
        val startingBitrateCap = sessionOptions?.startingBitrateCap

        return CommonData(
            playerName = playerName,
            viewerId = viewerId,
            playerInfo = playerInfo,
            isLive = isLive,
            isOfflinePayback = isOfflinePlayback,
            commonSessionItem = sessionItem,
            applicationVersion = applicationVersion,
            applicationBuildVersion = applicationBuildVersion,
            userMetadata = userMetadata,
            droppedFrames = 0,
            currentBitrateKbps = 0,
            renderedFrameRateFps = 0,
            prefetchStage = prefetchStage,
            playHeadTime = 0,
            remoteConfig = remoteConfig,
            startingBitrateCap = startingBitrateCap,
        )
    }

    /**
     * The fatal flag comes straight from the error, unlike sessionWillRetry, which forces it to
     * false.
     */
    override fun nativePlayerDidError(error: CommonPlayerError, metadata: CommonData) = metadata.copy(
        playerErrorMetadata = toConvivaPlayerError(
            error = error,
        ),
    )

    /**
     * Only the break is replaced. adData keeps whatever the previous ad left, and adMetadata reads
     * both fields.
     */
    override fun onAdBreakStarted(adBreak: AdBreakData, metadata: CommonData): CommonData = metadata.copy(adBreak = adBreak)

    /**
     * adData may be null here. adMetadata then reports the asset name "Slate" and skips every
     * per-ad entry.
     */
    override fun onAdError(
        error: CommonPlayerError,
        adData: AdData?,
        adBreak: AdBreakData,
        metadata: CommonData,
    ) = metadata.copy(
        playerErrorMetadata = toConvivaPlayerError(
            error = error,
        ),
        adBreak = adBreak,
        adData = adData,
    )

    /**
     * Only adData changes. The break stays as set by onAdBreakStarted or onAdError.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData, metadata: CommonData): CommonData = metadata.copy(adData = adData)

    override fun onAdaptiveTrackSelectionInfoChanged(
        info: CommonAdaptiveTrackSelectionInfo,
        metadata: CommonData,
    ): CommonData = metadata.copy(adaptiveTrackSelectionInfo = info)

    override fun onAddonError(error: AddonError, metadata: CommonData): CommonData = metadata.copy(
        addonErrorMetadata = getAddonErrorMetadata(error),
    )

    override fun onAddonErrorResolved(error: AddonError, metadata: CommonData) =
        metadata.copy(addonErrorMetadata = getAddonErrorMetadata(error))

    /**
     * The error metadata carries the new URL and the new CDN name. The stored failoverCdn then
     * takes priority in defaultCdnName.
     */
    override fun onCdnSwitched(
        failoverUrl: String,
        failoverCdn: String,
        error: CommonPlayerError,
        metadata: CommonData,
    ): CommonData {
        val errorMetadata = mapOf(
            NativeConvivaKeys.STREAM_URL to failoverUrl,
            NativeConvivaKeys.DEFAULT_RESOURCE to failoverCdn,
        )
        // Finds the CDN whose URL equals the stream now playing. After a first switch,
        // contentStreamUrl holds the failover URL, so the next switch looks that URL up instead.
        val oldCdn = metadata.availableCdns.firstOrNull { it.url == metadata.contentStreamUrl }
        // When no endpoint matches, the failed list is left unchanged. A match is appended without
        // any duplicate check.
        val newFailedCdns = if (oldCdn != null) {
            metadata.failedCdns + oldCdn
        } else {
            metadata.failedCdns
        }

        return metadata.copy(
            playerErrorMetadata = toConvivaPlayerError(
                error = error,
                errorMetadata = errorMetadata,
            ),
            contentStreamUrl = failoverUrl,
            failedCdns = newFailedCdns,
            failoverCdn = failoverCdn,
        )
    }

    /**
     * Each health update replaces the whole attribute map; it does not merge into the previous
     * one.
     */
    override fun onDeviceHealthUpdate(deviceHealth: DeviceHealth, metadata: CommonData) =
        metadata.copy(deviceHealthMetadata = toConvivaAttributes(deviceHealth))

    /**
     * Stores the latest count as given; it does not add it to the earlier value.
     */
    override fun onDroppedFrames(onDroppedFrames: Int, metadata: CommonData) =
        metadata.copy(droppedFrames = onDroppedFrames)

    /**
     * When isApple is false the snapshot is returned unchanged. Otherwise a screen type other than
     * remote display or PIP sets the field to null, clearing any earlier event.
     */
    override fun onExternalPlaybackEnded(screen: ExternalDisplayType, metadata: CommonData): CommonData {
        if (!isApple) return metadata

        val event = when (screen) {
            ExternalDisplayType.REMOTE_DISPLAY -> CustomEvent.AirPlayEnded
            ExternalDisplayType.PIP -> CustomEvent.PIPEnded
            else -> null
        }

        return metadata.copy(
            externalDisplayEventMetadata = event?.let { it to emptyMap() },
        )
    }

    /**
     * Mirrors onExternalPlaybackEnded with the matching start events. The event is paired with an
     * empty attribute map.
     */
    override fun onExternalPlaybackStarted(screen: ExternalDisplayType, metadata: CommonData): CommonData {
        if (!isApple) return metadata

        val event = when (screen) {
            ExternalDisplayType.REMOTE_DISPLAY -> CustomEvent.AirPlayStarted
            ExternalDisplayType.PIP -> CustomEvent.PIPStarted
            else -> null
        }

        return metadata.copy(
            externalDisplayEventMetadata = event?.let { it to emptyMap() },
        )
    }

    override fun onUserMetadataReceived(userMetadata: UserMetadata, metadata: CommonData) =
        metadata.copy(userMetadata = userMetadata)

    override fun playbackCurrentTimeChanged(
        currentTimeInMillis: Long,
        metadata: CommonData,
    ) = metadata.copy(playHeadTime = currentTimeInMillis)

    /**
     * Every metric value is converted with toString, so numbers and booleans are stored as text.
     */
    override fun reportPlayerNetworkAccessEvent(
        reportedMetrics: Map<String, Any>,
        metadata: CommonData,
    ) = metadata.copy(networkAccessEventMetrics = reportedMetrics.mapValues {
        it.value.toString()
    })

    override fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        mode: RetryMode,
        metadata: CommonData,
    ) = updateAfterStart(
        metadata = metadata,
        playoutResponseData = playoutResponseData,
        assetMetadata = assetMetadata,
        isRetry = true,
    )

    override fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        metadata: CommonData,
    ) = updateAfterStart(
        metadata = metadata,
        playoutResponseData = playoutResponseData,
        assetMetadata = assetMetadata,
        isRetry = false,
    )

    /**
     * The error is always marked non-fatal here, whatever the player reported, because playback is
     * about to be retried.
     */
    override fun sessionWillRetry(error: CommonPlayerError, metadata: CommonData): CommonData {
        return metadata.copy(
            playerErrorMetadata = toConvivaPlayerError(
                error = error,
            ).copy(isFatal = false),
        )
    }

    /**
     * Runs before any playout response exists, so the stream URL, CDNs and service key stay as
     * they were. encodingInfo is always null at this point.
     */
    override fun sessionWillStart(
        assetMetadata: AssetMetadata?,
        metadata: CommonData,
    ) = metadata.copy(
        assetMetadata = assetMetadata,
        assetDurationInSeconds = assetMetadata?.let { getDurationInSeconds(it) },
        assetDurationInMillis = assetMetadata?.durationInMilliseconds,
        encodingInfo = encodingInfo(null, assetMetadata),
    )

    override fun userAgentDidChange(userAgent: String, metadata: CommonData) = metadata.copy(userAgent = userAgent)

    /**
     * One immutable snapshot per event. copy() creates a new instance, and the lazy maps belong to
     * the class body rather than the constructor, so each copy computes its maps afresh from its
     * own fields on first read. An instance's maps never change once read.
     */
    data class CommonData(
        val playerName: String,
        val viewerId: String,
        val playerInfo: Map<String, Any>,
        val renderedFrameRateFps: Int,
        val playHeadTime: Long,

        val isLive: Boolean,
        val isOfflinePayback: Boolean,
        val assetMetadata: AssetMetadata? = null,
        val assetDurationInSeconds: Long? = null,
        val assetDurationInMillis: Long? = null,
        val durationChangedMetadata: Map<String, Any?> = emptyMap(),

        private val commonSessionItem: CommonSessionItem,
        val serviceKey: String? = null,
        val contentId: String? = null,
        val applicationVersion: String,
        val applicationBuildVersion: String? = null,
        val encodingInfo: String? = null,
        val playerErrorMetadata: ConvivaMetadata.PlayerErrorMetadata? = null,
        val addonErrorMetadata: ConvivaMetadata.AddonErrorMetadata? = null,
        val contentStreamUrl: String? = null,
        val availableCdns: List<Cdn> = emptyList(),
        val failedCdns: List<Cdn> = emptyList(),
        private val failoverCdn: String? = null,
        val userMetadata: UserMetadata?,
        val droppedFrames: Int,
        val currentBitrateKbps: Int,
        val externalDisplayEventMetadata: Pair<CustomEvent, Map<String, Any>>? = null,
        val adBreak: AdBreakData? = null,
        val adData: AdData? = null,
        val prefetchStage: PrefetchStage,
        val playoutResponseData: CommonPlayoutResponseData? = null,
        val deviceHealthMetadata: Map<String, Any?>? = null,
        private val networkAccessEventMetrics: Map<String, Any>? = null,
        private var userAgent: String? = null,
        val remoteConfig: Map<String, Any?> = emptyMap(),
        val startingBitrateCap: Int?,
        val adaptiveTrackSelectionInfo: CommonAdaptiveTrackSelectionInfo? = null,
    ) {
        // Both the identifier and the playback type are read live from the private session item,
        // which initialiseAddon sets once.
        val identifier: String get() = commonSessionItem.identifier

        val playbackType: CommonPlaybackType get() = commonSessionItem.assetType

        // Several types share a label: LiveStb reports "LINEAR", and VodStb and Download both
        // report "VOD".
        val streamType: String
            get() = when (playbackType) {
                CommonPlaybackType.Linear -> "LINEAR"
                CommonPlaybackType.Preview -> "TRAILER"
                CommonPlaybackType.LiveStb -> "LINEAR"
                CommonPlaybackType.Clip -> "CLIP"
                CommonPlaybackType.Vod -> "VOD"
                CommonPlaybackType.VodStb -> "VOD"
                CommonPlaybackType.SingleLiveEvent -> "SINGLE LIVE EVENT"
                CommonPlaybackType.FullEventReplay -> "FULL EVENT REPLAY"
                CommonPlaybackType.Download -> "VOD"
            }

        // With SSAI the ads are stitched into the content, so the content stream URL is reported.
        // With CSAI the ad's own URL is used, and with no break the value is null.
        private val adStreamUrl: String?
            get() = when (adBreak?.eventSource?.type) {
                AdType.SSAI -> contentStreamUrl
                AdType.CSAI -> adData?.streamUrl
                null -> null
            }

        // Preview content is always named "trailer", whatever its metadata says. Other types use
        // the asset name, or "NA" when none is known.
        private val contentAssetName: String
            get() = when (playbackType) {
                CommonPlaybackType.Preview -> "trailer"
                else -> assetMetadata?.name ?: "NA"
            }

        private val coppaApplies: Boolean? get() = userMetadata?.coppaApplies

        // After a CDN switch this is the failover CDN name. Otherwise it is the name of the first
        // endpoint in the playout response, or null.
        private val defaultCdnName: String?
            get() = if (failoverCdn != null) {
                failoverCdn
            } else {
                playoutResponseData?.asset?.endpoints?.firstOrNull()?.name
            }

        // VAM and Freewheel sources report "NA". Only MediaTailor and YoSpace get a named
        // stitcher.
        private fun adStitcher(adSource: AdSource) = when (adSource) {
            AdSource.VAM -> "NA"
            AdSource.MediaTailor -> "MEDIATAILOR"
            AdSource.YoSpace -> "YOSPACE"
            AdSource.Freewheel -> "NA"
        }

        // The ad's position within its break is preferred over the break's position in the stream.
        // When neither is known the result is null.
        private fun deriveAdPosition(adBreakData: AdBreakData, adData: AdData?): String? {
            val position = adData?.positionWithinAdBreak?.type ?: adBreakData.positionWithinStream?.type

            return when (position) {
                null -> null
                AdPositionType.PreRoll -> "Pre-roll"
                AdPositionType.MidRoll -> "Mid-roll"
                AdPositionType.PostRoll -> "Post-roll"
            }
        }

        // Converts the zero-based index to one-based text, so index 2 gives "3". A missing index
        // gives "1".
        private fun deriveAdSequence(adData: AdData?): String {
            val index = adData?.positionWithinAdBreak?.index ?: 0
            return "${index + 1}"
        }

        private fun getAdTechnologyType(adBreak: AdBreakData): String {
            return when (adBreak.eventSource.type) {
                AdType.SSAI -> "SSAI"
                AdType.CSAI -> "CSAI"
            }
        }

        // Returns the value of the first creative parameter named "MarketUnifiedAdId" in the ad's
        // Freewheel extension. It is null when there is no extension or no such parameter.
        private fun getProgrammaticAdId(adData: AdData): String? {
            val freewheelExtension: Extension.FreewheelExtension? = getFreewheelExtension(adData.extensions)
            return freewheelExtension?.creativeParameterList?.firstOrNull { it.name == "MarketUnifiedAdId" }?.value
        }

        // For live types the result is "true" when no ad data exists and "false" when it does.
        // Non-live types always report "NA".
        private fun isSlate(
            playbackType: CommonPlaybackType,
            adData: AdData?,
        ) = when (playbackType) {
            CommonPlaybackType.Linear,
            CommonPlaybackType.LiveStb,
            CommonPlaybackType.SingleLiveEvent,
            -> (adData == null).toString()

            CommonPlaybackType.Vod,
            CommonPlaybackType.VodStb,
            CommonPlaybackType.Preview,
            CommonPlaybackType.Clip,
            CommonPlaybackType.FullEventReplay,
            CommonPlaybackType.Download,
            -> "NA"
        }

        val playbackMetrics: Map<String, Any?> by lazy {
            mapOf(
                NativeConvivaKeys.PLAYBACK_METRIC_PLAY_HEAD_TIME to playHeadTime,
                NativeConvivaKeys.PLAYBACK_METRIC_RENDERED_FRAMERATE to renderedFrameRateFps,
            )
        }

        // Empty whenever no ad break is set, so content-only sessions send no ad keys. Several
        // keys are fixed at "NA" for every ad.
        val adMetadata: Map<String, Any?> by lazy {
            buildMap {
                if (adBreak != null) {
                    putUnlessNull(NativeConvivaKeys.METADATA_STREAM_URL, adStreamUrl)
                    putUnlessNull(NativeConvivaKeys.METADATA_ASSET_NAME, if (adData == null) "Slate" else adData.name)
                    put(NativeConvivaKeys.IS_LIVE, isLive)
                    putUnlessNull(NativeConvivaKeys.METADATA_DEFAULT_RESOURCE, defaultCdnName)
                    put(NativeConvivaKeys.METADATA_ENCODED_FRAMERATE, renderedFrameRateFps)
                    put(NativeConvivaKeys.AD_TECHNOLOGY, getAdTechnologyType(adBreak))
                    put(NativeConvivaKeys.AD_IS_SLATE, isSlate(playbackType = playbackType, adData = adData))
                    put(NativeConvivaKeys.AD_STITCHER, adStitcher(adBreak.eventSource.source))
                    put(NativeConvivaKeys.AD_MANAGER_NAME, adData?.system ?: "NA")
                    put(NativeConvivaKeys.AD_MANAGER_VERSION, "NA")
                    put(NativeConvivaKeys.AD_CATEGORY, adData?.convivaAdInsights?.advertiserCategory ?: "NA")
                    put(NativeConvivaKeys.AD_CLASSIFICATION, "NA")
                    put(NativeConvivaKeys.AD_SESSION_START_EVENT, "NA")
                    put(NativeConvivaKeys.AD_UNIT_NAME, "NA")
                    put(NativeConvivaKeys.SERIAL_NUMBER, userMetadata?.deviceAdvertisingId ?: "NA")
                    putUnlessNull("coppaApplies", coppaApplies?.toString())
                    putUnlessNull("outofhome", "true")
                    // Per-ad keys appear only once an ad has started or an ad error supplied one.
                    // A break with no ad reports only the shared keys.
                    if (adData != null) {
                        put(NativeConvivaKeys.AD_SYSTEM, adData.system.orDefault())
                        // The ad duration is taken as milliseconds and truncated to whole seconds.
                        put(NativeConvivaKeys.METADATA_DURATION, adData.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds)
                        put(NativeConvivaKeys.FIRST_AD_ID, adData.convivaAdInsights?.id ?: adData.identifier)
                        putAndDefaultToNA(NativeConvivaKeys.FIRST_AD_SYSTEM, adData.system)
                        if (adData.brightlineData != null) {
                            put("apiFramework", "brightline")
                        }
                        putAndDefaultToNA("MarketUnifiedAdId", getProgrammaticAdId(adData))

                        // The insight values are put as they are, nulls included; only videoformat
                        // goes through the NA default.
                        adData.convivaAdInsights?.let {
                            put("fwplayerprofile", it.prof)
                            put("caid", it.adServerContentId)
                            put("am_abvrtd", it.abTestVariantId)
                            put("am_abtestid", it.abTestId)
                            put("dealid", it.dealId)
                            put("dealtype", it.dealType)
                            put("renditionID", it.renditionId)
                            putAndDefaultToNA("videoformat", adData.streamFormat)
                        }
                        // The sequence from ad insights wins. Otherwise it is derived from the
                        // ad's index within its break.
                        val adSequence = adData.convivaAdInsights?.sequence ?: deriveAdSequence(adData)
                        put("c3.ad.sequence", adSequence)
                        putAndDefaultToNA("c3.ad.advertiserId", adData.convivaAdInsights?.advertiserId)
                        putAndDefaultToNA("c3.ad.campaignName", adData.convivaAdInsights?.campaignName)
                        putAndDefaultToNA("vcid2", adData.convivaAdInsights?.vcid2)
                        putUnlessNull(NativeConvivaKeys.AD_ID, adData.convivaAdInsights?.id ?: adData.identifier)
                        putUnlessNull(NativeConvivaKeys.AD_POSITION, adData.convivaAdInsights?.position ?: deriveAdPosition(adBreak, adData))
                        // A blank framework string is turned into null first, so it is reported
                        // through the NA default as well.
                        putAndDefaultToNA(
                            NativeConvivaKeys.AD_MEDIA_FILE_API_FRAMEWORK,
                            adData.convivaAdInsights?.mediaFileApiFramework?.ifBlank { null },
                        )
                        putAndDefaultToNA("c3.ad.creativeName", adData.convivaAdInsights?.creativeName ?: adData.name)
                        putAndDefaultToNA("c3.ad.breakId", adData.convivaAdInsights?.breakId)
                        putAndDefaultToNA("c3.ad.advertiser", adData.convivaAdInsights?.advertiser)
                        putAndDefaultToNA("c3.ad.advertiserCategory", adData.convivaAdInsights?.advertiserCategory)
                        // Only SSAI-modified breaks add the manifest ads URL and the content
                        // stream URL.
                        if (adBreak is AdBreakData.SSAIModified) {
                            val manifestAdUrl = playoutResponseData?.session?.adsUrl
                            putUnlessNull("bootstrapurl", manifestAdUrl)
                            putUnlessNull("sourceurl", contentStreamUrl)
                        }
                    }
                    // Put last, so any framework name or version keys written earlier in this map
                    // are overwritten by these values.
                    putAll(playerInfo)
                }
            }
        }

        // Built once per snapshot. Duration and startingBitrateCap are put even when null, while
        // the stream URL and default resource go through putUnlessNull.
        val contentMetadata: Map<String, Any?> by lazy {
            buildMap {
                putUnlessNull(NativeConvivaKeys.STREAM_URL, contentStreamUrl)
                put(NativeConvivaKeys.IS_LIVE, isLive)
                putIfTrue(NativeConvivaKeys.IS_OFFLINE_PLAYBACK, isOfflinePayback)
                put(NativeConvivaKeys.PLAYER_NAME, playerName)
                put(NativeConvivaKeys.VIEWER_ID, viewerId)
                put(NativeConvivaKeys.DURATION, assetDurationInSeconds)
                put("outofhome", "true")
                put(NativeConvivaKeys.INITIAL_CONNECTION_TYPE, userMetadata?.initialConnection?.type ?: "NA")
                put(NativeConvivaKeys.CONTENT_ASSET_NAME, contentAssetName)
                putUnlessNull(NativeConvivaKeys.PREFETCH, prefetchStage.name)
                putUnlessNull(NativeConvivaKeys.DEFAULT_RESOURCE, defaultCdnName)
                // Adds the remote config entries, including the "NA" values chosen in
                // initialiseAddon.
                putAllAndDefaultToNA(remoteConfig)
                put("startingBitrateCap", startingBitrateCap)
            }
        }

        // Empty until the first track-selection callback supplies info.
        val adaptiveTrackSelectionMetadata: Map<String, Any?> by lazy {
            val info = adaptiveTrackSelectionInfo ?: return@lazy emptyMap<String, Any?>()

            buildMap {
                put("type", info.trackType)
                put("reason", info.selectionReason)
                put("tracks", info.formatTracks())
                // The three bandwidth figures are joined with "/", so 3000, 5000 and 4200 become
                // "3000/5000/4200".
                put(
                    "bandwidth",
                    "${info.allocatedBandwidth}/${info.allocatableBandwidth}/${info.measuredBandwidth}",
                )
                put("bandwidthFraction", info.bandwidthFraction)
                put("bufferedDurationMs", info.bufferedDurationMs)
                // The drop percentage is added, as a Float, only when it is present.
                info.bufHealthTrendBitrateDropPercentage?.let {
                    put(
                        "bufHealthTrendBitrateDropPercentage",
                        it.toFloat(),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Null, empty and whitespace-only strings all become "NA".
         */
        fun String?.orDefault(): String = if (this.isNullOrBlank()) "NA" else this
        /**
         * Narrower than isLive: SingleLiveEvent is live but not a channel, so it is reported with
         * a content id instead of a service key.
         */
        fun CommonPlaybackType.isChannel() = when (this) {
            CommonPlaybackType.Linear,
            CommonPlaybackType.LiveStb,
            -> true
            CommonPlaybackType.Vod,
            CommonPlaybackType.VodStb,
            CommonPlaybackType.SingleLiveEvent,
            CommonPlaybackType.Preview,
            CommonPlaybackType.Clip,
            CommonPlaybackType.FullEventReplay,
            CommonPlaybackType.Download,
            -> false
        }
    }
}
