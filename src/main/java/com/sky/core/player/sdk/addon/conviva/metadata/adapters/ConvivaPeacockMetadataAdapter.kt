/*
 * Builds the Conviva analytics metadata for a Peacock session by wrapping a shared common adapter
 * and adding Peacock-specific keys on top. Each lifecycle callback receives the current immutable
 * Data and returns a copy with some fields replaced, while the shared state lives in commonData
 * and is exchanged through compositeMetadata and getCompositedMetadata. Data derives adMetadata
 * and contentMetadata lazily from commonData plus the session fields stored by sessionWillStart,
 * sessionDidStart, updateAdvertisingConfiguration and onVideoAdConfigurationReceived. The error
 * callbacks merge the asset name, failed CDNs, stream variant and an ads failover reason into the
 * player error metadata taken from commonData. initialiseAddon holds the only shown construction
 * of Data, so it has to run before any other callback.
 */
package com.sky.core.player.sdk.addon.conviva.metadata.adapters

import com.sky.core.player.addon.common.StreamVariantData
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.AddonLoadingError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.exception.AddonException
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys
import com.sky.core.player.sdk.addon.conviva.hasYoSpaceBootstrapErrorCode
import com.sky.core.player.sdk.addon.conviva.metadata.adapters.CommonConvivaMetadataAdapter.CommonData
import com.sky.core.player.sdk.addon.conviva.putAndDefaultToNA
import com.sky.core.player.sdk.addon.conviva.putUnlessNull
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.CompositingMetadataAdapter

/**
 * Metadata adapter for Peacock
 */
@Suppress("ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR")
internal class ConvivaPeacockMetadataAdapter(
    private val commonMetadataAdapter: AddonMetadataAdapter<CommonData>,
) : CompositingMetadataAdapter<
            ConvivaPeacockMetadataAdapter.Data,
            CommonConvivaMetadataAdapter.CommonData>(
        compositedAdapter = commonMetadataAdapter
    ) {
    /**
     * Immutable snapshot of the session metadata; every callback returns a copy, and each copy
     * gets fresh lazy delegates, so adMetadata and contentMetadata are recomputed from the new
     * field values the first time they are read.
     */
    @ConsistentCopyVisibility
    data class Data(
        val commonData: CommonData,
        override val playerErrorMetadata: ConvivaMetadata.PlayerErrorMetadata? = null,
        override val addonErrorMetadata: ConvivaMetadata.AddonErrorMetadata? = null,
        val adConfigMetadata: Map<String, String> = mapOf(),
        val sessionOptions: CommonSessionOptions,
        val adTechnology: String? = null,
        val playoutResponseData: CommonPlayoutResponseData? = null,
        val assetMetadata: AssetMetadata? = null,
        val vacResponse: VideoAdsConfigurationResponse? = null,
        val addonErrorAdsFailoverReason: String? = null,
    ) : ConvivaMetadata {
        /**
         * Assigned once when the instance is constructed, unlike the getters below, so it holds
         * the value of the commonData this instance was built with.
         */
        override val adaptiveTrackSelectionMetadata: Map<String, Any?> = commonData.adaptiveTrackSelectionMetadata

        override val playbackType get() = commonData.playbackType

        /**
         * Starts from the common ad metadata, and adds the Peacock keys only when commonData holds
         * both an ad and an ad break. Any key written after putAll replaces a common value with
         * the same key.
         */
        override val adMetadata: Map<String, Any?> by lazy {
            buildMap {
                putAll(commonData.adMetadata)
                commonData.adData?.let { adData -> commonData.adBreak?.let {
                    adBreak -> putAndDefaultToNA(NativeConvivaKeys.AD_CREATIVE_ID, adData.convivaAdInsights?.creativeId)
                    putAndDefaultToNA(NativeConvivaKeys.FIRST_AD_CREATIVE_ID, adData.convivaAdInsights?.creativeId)
                    // The csid key is present only after onVideoAdConfigurationReceived has stored
                    // a vacResponse whose global parameters contain it.
                    putUnlessNull("csid", vacResponse?.globalParameters?.get("csid"))
                    putUnlessNull("accountsegments", commonData.userMetadata?.getAccountSegments())
                    // Here contentname is the prefixed assetName, whereas contentMetadata fills
                    // contentname from contentName().
                    putUnlessNull("contentname", assetName)
                }}
            }
        }
        /**
         * These getters forward to commonData on every read, so they always reflect the current
         * common state.
         */
        override val currentBitrateKbps get() = commonData.currentBitrateKbps
        override val deviceHealthMetadata get() = commonData.deviceHealthMetadata
        override val droppedFrames get() = commonData.droppedFrames
        override val durationChangedMetadata get() = commonData.durationChangedMetadata
        override val externalDisplayEventMetadata get() = commonData.externalDisplayEventMetadata
        override val playHeadTime get() = commonData.playHeadTime
        override val playbackMetrics get() = commonData.playbackMetrics
        override val playerInfo get() = commonData.playerInfo
        override val renderedFrameRateFps get() = commonData.renderedFrameRateFps

        /**
         * Recomputed on every access because it is a getter rather than a lazy value. For example,
         * Vod with contentId "abc" gives "VOD-abc", and Linear with a null serviceKey falls back
         * to identifier, giving "LINEAR-" plus that identifier.
         */
        val assetName: String
            get() = buildString {
                commonData.run {
                    when (playbackType) {
                        CommonPlaybackType.Vod,
                        CommonPlaybackType.Clip,
                        CommonPlaybackType.Download,
                        CommonPlaybackType.VodStb -> {
                            append("VOD-")
                            append(contentId ?: identifier)
                        }
                        CommonPlaybackType.Linear,
                        CommonPlaybackType.LiveStb -> {
                            append("LINEAR-")
                            append(serviceKey ?: identifier)
                        }
                        CommonPlaybackType.Preview -> {
                            append("TRAILER-")
                            append(contentId ?: identifier)
                        }
                        CommonPlaybackType.SingleLiveEvent -> {
                            append("SLE-")
                            append(contentId ?: identifier)
                        }
                        CommonPlaybackType.FullEventReplay -> {
                            append("FER-")
                            append(contentId ?: identifier)
                        }
                    }
                }
            }

        /**
         * Common content metadata comes first, so the Peacock keys put afterwards win on clashes.
         * The outofhome key is always "true", and contentname is always present, even as an empty
         * string before any asset metadata arrives.
         */
        override val contentMetadata: Map<String, Any?> by lazy {
            buildMap {
                putAll(commonData.contentMetadata)
                put(NativeConvivaKeys.ASSET_NAME, assetName)
                put("appversion", commonData.applicationVersion)
                putUnlessNull("streamtype", commonData.streamType)
                put(
                    "contentname",
                    contentName(playoutResponseData, assetMetadata)
                )
                put("outofhome", "true")
                put(
                    "didresumefrombookmark",
                    didResumeFromBookmark(sessionOptions, playoutResponseData)
                )
                putUnlessNull("assetencinfo", commonData.encodingInfo)
                putUnlessNull(
                    "videoexperience",
                    assetMetadata?.videoExperience?.uppercase()
                )
                // Absent until sessionDidStart has stored a playout response, and also absent when
                // sanitiseAdTechTag returns null.
                putUnlessNull(
                    "adtechnology",
                    playoutResponseData?.let { sanitiseAdTechTag(it, adTechnology) }
                )
                // Derived from the common content stream URL; a null or blank URL yields null, so
                // the key is left out.
                putUnlessNull(
                    "streamvariant",
                    getStreamVariantData(
                        commonData.contentStreamUrl, commonData.playbackType,
                        vcodec = playoutResponseData?.asset?.format?.vCodec
                            ?: CommonPlayoutResponseData.VideoCodec.Unknown,
                        colorSpace = playoutResponseData?.asset?.format?.colorSpace
                            ?: CommonPlayoutResponseData.ColorSpace.Unknown,
                        isInfiniteDvrWindow = sessionOptions.isInfiniteDvrWindow
                    )
                )
                // Written here as well as in adMetadata, so it reaches both maps.
                putUnlessNull("accountsegments", commonData.userMetadata?.getAccountSegments())
                putUnlessNull("tmsShowID", assetMetadata?.graceId)
            }
        }

        /**
         * Returns null for an empty segment list so that putUnlessNull omits the key; for example,
         * segments a and b become "a|b".
         */
        private fun UserMetadata.getAccountSegments(): String? {
            return accountSegment.takeIf { it.isNotEmpty() }?.joinToString(separator = "|")
        }

        /**
         * Returns an empty string without asset metadata and "NA" when the asset name is empty.
         * The playback type comes from the playout response, so a missing response falls through
         * to the asset name.
         */
        private fun contentName(playoutResponseData: CommonPlayoutResponseData?, assetMetadata: AssetMetadata?) : String {
            if (assetMetadata == null) return ""

            val playbackType = playoutResponseData?.playbackType

            return when {
                assetMetadata.name.isEmpty() -> "NA"
                playbackType == CommonPlaybackType.Vod || playbackType == CommonPlaybackType.VodStb -> {
                    // for VOD assets, contentName is the name of the series,
                    // or if no series, the name of the episode
                    assetMetadata.seriesMetadata?.seriesName.takeUnless { it.isNullOrEmpty() } ?: assetMetadata.name
                }
                else -> assetMetadata.name
            }
        }

        private fun didResumeFromBookmark(
            sessionOptions: CommonSessionOptions,
            playoutResponseData: CommonPlayoutResponseData?
        ): String {
            // The explicit start position takes priority over the bookmark, then 0. For example, a
            // start position of 0 with a bookmark of 5000 gives 0, which is not > 0, so the result
            // is "false".
            val didResumeFromBookmark =
                (sessionOptions.startPositionInMilliseconds ?: playoutResponseData?.bookmark?.positionMS ?: 0L) > 0

            return if (didResumeFromBookmark) "true" else "false"
        }

        /**
         * When the playout response has no ad instructions, the stored adTechnology is returned
         * unchanged, which may be null.
         */
        private fun sanitiseAdTechTag(
            playoutResponseData: CommonPlayoutResponseData,
            adTechnology: String?,
        ): String? {
            // Without mid-roll DAI the ad technology is reported as "NA"
            return playoutResponseData.adInstructions?.let {
                if (!it.daiMidRollEnabled) "NA"
                else adTechnology
            } ?: adTechnology
        }
    }

    /**
     * Appends the asset name and, for a YoSpace failover, a YOSPACE reason to the common player
     * error metadata. If the common player error metadata is null, the copy carries null and the
     * built map is discarded.
     */
    private fun addPeacockErrorMetadata(
        metadata: Data,
        error: CommonPlayerError,
    ): Data {
        // Entries from the right-hand map replace common entries that have the same key.
        val metaDataMap = metadata.commonData.playerErrorMetadata?.errorMetadata.orEmpty() + buildMap {
            put(NativeConvivaKeys.ASSET_NAME, metadata.assetName)
            if (isErrorYoSpaceAdsFailover(metadata.playoutResponseData, error))
                put("adsfailoverreason", "YOSPACE")
        }


        val updatedPlayerErrorMetadata =
            metadata.commonData.playerErrorMetadata?.copy(errorMetadata = metaDataMap)
        return metadata.copy(playerErrorMetadata = updatedPlayerErrorMetadata)
    }

    /**
     * Joins the CDN names with "|", for example A and B become "A|B"; an empty list gives null so
     * that the failedcdns key is omitted.
     */
    private fun getFailedCdnsString(failedCdns: List<CommonPlayoutResponseData.Cdn>): String? = failedCdns
        .map { it.name }
        .takeIf { it.isNotEmpty() }?.joinToString("|")

    /**
     * An error counts as a YoSpace ads failover when the session is SSAI-modified,
     * its stream URL differs from the original session's one and the error
     * carries a YoSpace bootstrap error code.
     */
    private fun isErrorYoSpaceAdsFailover(
        playoutResponseData: CommonPlayoutResponseData?,
        error: CommonPlayerError,
    ) = playoutResponseData?.session.let {
        // A null playout response or session fails the SSAIModified check, so the result is then
        // false.
        it !is CommonPlayoutResponseData.Session.Original &&
                it is CommonPlayoutResponseData.Session.SSAIModified &&
                it.streamUrl != it.originalSession.streamUrl &&
                it.hasYoSpaceBootstrapErrorCode(error)
    }

    /**
     * Reports a generic failure only when onAddonError has recorded no failover reason, the
     * session is SSAI-modified and at most one CDN has failed. Without playout data the result is
     * false.
     */
    private fun shouldCdnSwitchReportAdsFailoverGenericFailure(metadata: Data): Boolean =
        metadata.addonErrorAdsFailoverReason == null && metadata.playoutResponseData?.session?.let { session ->
        session is CommonPlayoutResponseData.Session.SSAIModified &&
                metadata.commonData.failedCdns.size <= 1
    } ?: false

    /**
     * Swaps in the common adapter's updated state while keeping every Peacock field unchanged.
     */
    override fun compositeMetadata(
        metadata: Data,
        state: CommonData
    ): Data = metadata.copy(commonData = state)

    override fun getCompositedMetadata(metadata: Data): CommonData = metadata.commonData

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Data {
        // The common adapter is initialised first with the same arguments, and its result becomes
        // commonData.
        val commonData = commonMetadataAdapter.initialiseAddon(
            sessionItem = sessionItem,
            sessionOptions = sessionOptions,
            userMetadata = userMetadata,
            prefetchStage = prefetchStage,
            remoteConfigData = remoteConfigData,
        )

        // checkNotNull throws IllegalStateException with this message when sessionOptions is null,
        // so no Data exists for a session without options.
        return Data(
            commonData = commonData,
            sessionOptions = checkNotNull(sessionOptions) { "session options can't be null" }
        )
    }

    override fun nativePlayerDidError(
        error: CommonPlayerError,
        metadata: Data,
    ): Data {
        // Shares the same enrichment as sessionWillRetry.
        return addPeacockErrorMetadata(metadata, error)
    }

    override fun onAdError(
        error: CommonPlayerError,
        adData: AdData?,
        adBreak: AdBreakData,
        metadata: Data,
    ): Data {
        // Resets playerErrorMetadata to the common value, which drops any Peacock keys added by
        // earlier errors.
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    override fun onAddonError(
        error: AddonError,
        metadata: Data,
    ): Data {
        // A reason is extracted only from an AddonLoadingError that wraps an AddonException with
        // code "ADS_FAILOVER". Its message is lowercased, so "YOSPACE" becomes "yospace".
        val errorMetadata = (error as? AddonLoadingError)?.exception
            ?.let { it as? AddonException }
            ?.let {
                if (it.code == "ADS_FAILOVER") {
                    it.message?.lowercase()
                } else {
                    null
                }
            }

        // Keeps the earlier reason when this error is not an ads failover, so once set it persists
        // and suppresses the generic failure in onCdnSwitched.
        val newAddonErrorAdsFailover = errorMetadata ?: metadata.addonErrorAdsFailoverReason

        return metadata.copy(
            addonErrorMetadata = metadata.commonData.addonErrorMetadata?.let {
                if (errorMetadata != null) {
                    it.copy(adsFailoverMetadata = mapOf("adsfailoverreason" to errorMetadata))
                } else {
                    it
                }
            },
            addonErrorAdsFailoverReason = newAddonErrorAdsFailover
        )
    }

    override fun onCdnSwitched(
        failoverUrl: String,
        failoverCdn: String,
        error: CommonPlayerError,
        metadata: Data,
    ): Data {
        // Extra keys for the CDN switch. Missing failed CDNs or stream variant simply leave their
        // keys out.
        val map = buildMap {
            put(NativeConvivaKeys.ASSET_NAME, metadata.assetName)
            getFailedCdnsString(metadata.commonData.failedCdns)
                ?.let { put("failedcdns", it) }

            // YOSPACE takes precedence, so a generic failure is reported only when the error is
            // not a YoSpace ads failover.
            if (isErrorYoSpaceAdsFailover(metadata.playoutResponseData, error)) {
                put(
                    "adsfailoverreason",
                    "YOSPACE"
                )
            } else if (shouldCdnSwitchReportAdsFailoverGenericFailure(metadata)) {
                put(
                    "adsfailoverreason",
                    "generic failure"
                )
            }
            // The stream variant is recomputed from the failover URL rather than from the original
            // content URL.
            putUnlessNull(
                "streamvariant",
                getStreamVariantData(
                    failoverUrl, metadata.commonData.playbackType,
                    vcodec = metadata.playoutResponseData?.asset?.format?.vCodec
                        ?: CommonPlayoutResponseData.VideoCodec.Unknown,
                    colorSpace = metadata.playoutResponseData?.asset?.format?.colorSpace
                        ?: CommonPlayoutResponseData.ColorSpace.Unknown,
                    isInfiniteDvrWindow = metadata.sessionOptions.isInfiniteDvrWindow,
                )
            )
        }

        // Merged over the common player error metadata, not over a previously enriched copy, with
        // the map's keys winning. If the common value is null, the result is null.
        val newErrorMetadata = metadata.commonData.playerErrorMetadata?.let {
            it.copy(errorMetadata = it.errorMetadata + map)
        }

        return metadata.copy(
            playerErrorMetadata = newErrorMetadata,
        )
    }

    fun onVideoAdConfigurationReceived(
        vacResponse: VideoAdsConfigurationResponse,
        metadata: Data,
    ): Data {
        // Only the "prof" global parameter is kept, as fwplayerprofile; without it the map becomes
        // empty and replaces any earlier profile.
        val newAdConfigMetadata = vacResponse.globalParameters["prof"]?.let {
            mapOf(
                "fwplayerprofile" to it
            )
        } ?: mapOf()

        // Storing vacResponse is what lets adMetadata add csid.
        return metadata.copy(
            adConfigMetadata = newAdConfigMetadata,
            vacResponse = vacResponse
        )
    }

    override fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        metadata: Data,
    ): Data {
        // Overwrites the assetMetadata stored by sessionWillStart, even with null.
        return metadata.copy(
            playoutResponseData = playoutResponseData,
            assetMetadata = assetMetadata
        )
    }

    override fun sessionWillRetry(error: CommonPlayerError, metadata: Data): Data {
        // Uses the same enrichment as nativePlayerDidError.
        return addPeacockErrorMetadata(metadata, error)
    }

    override fun sessionWillStart(
        assetMetadata: AssetMetadata?,
        metadata: Data,
    ): Data {
        // Stores the asset metadata early, so contentMetadata can use it before the session
        // starts.
        return metadata.copy(
            assetMetadata = assetMetadata
        )
    }

    override fun updateAdvertisingConfiguration(
        strategy: AdvertisingStrategy,
        ssaiConfiguration: SSAIConfiguration?,
        metadata: Data,
    ): Data {
        // None maps to "NA", and both CSAI strategies map to "CSAI". Every other strategy depends
        // on the SSAI configuration, and a null configuration gives null, which leaves
        // adtechnology out unless sanitiseAdTechTag substitutes "NA".
        val technology = when (strategy) {
            AdvertisingStrategy.None -> "NA"
            AdvertisingStrategy.AutomaticCSAI,
            AdvertisingStrategy.ManualCSAI -> "CSAI"
            else ->
                when (ssaiConfiguration) {
                    null -> null
                    is SSAIConfiguration.MediaTailor -> "SSAI MEDIATAILOR"
                    is SSAIConfiguration.YoSpace -> "SSAI YOSPACE"
                }
        }

        return metadata.copy(
            adTechnology = technology
        )
    }

    override fun updatePrefetchStage(
        prefetchStage: PrefetchStage,
        metadata: Data,
    ): Data {
        // Only the prefetch stage of the common data changes; all Peacock fields are kept.
        return metadata.copy(
            commonData = metadata.commonData.copy(
                prefetchStage = prefetchStage
            )
        )
    }

    companion object {
        internal fun getStreamVariantData(
            url: String?,
            playbackType: CommonPlaybackType,
            vcodec: CommonPlayoutResponseData.VideoCodec,
            colorSpace: CommonPlayoutResponseData.ColorSpace,
            isInfiniteDvrWindow: Boolean,
        ) : String? {
            // A null or blank URL returns null without calling StreamVariantData; otherwise the
            // result is the string form of the parsed variant.
            return url?.takeIf { it.isNotBlank() }?.let {
                StreamVariantData.fromURL(
                    url = it,
                    playbackType = playbackType,
                    vcodec = vcodec,
                    colorSpace = colorSpace,
                    isInfiniteDvrWindow = isInfiniteDvrWindow,
                ).toString()
            }
        }
    }

}
