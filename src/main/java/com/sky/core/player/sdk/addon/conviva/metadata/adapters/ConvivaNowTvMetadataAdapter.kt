/*
 * Builds the Conviva metadata for NOW TV sessions by wrapping a common metadata adapter and
 * layering brand-specific keys over its output. Each lifecycle callback takes the current Data and
 * returns a new copy with updated fields, so Data acts as an immutable snapshot passed from call
 * to call. The common adapter's CommonData is held inside Data, and compositeMetadata and
 * getCompositedMetadata are how it is read out and written back. The asset name and the ad and
 * content maps are computed lazily from whatever fields a given snapshot holds. initialiseAddon
 * must come first, because it creates the Data that every other callback receives.
 */
package com.sky.core.player.sdk.addon.conviva.metadata.adapters

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.metadata.LiveMetadata
import com.sky.core.player.addon.common.metadata.VodMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Clip
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Download
import com.sky.core.player.addon.common.playout.CommonPlaybackType.FullEventReplay
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Linear
import com.sky.core.player.addon.common.playout.CommonPlaybackType.LiveStb
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Preview
import com.sky.core.player.addon.common.playout.CommonPlaybackType.SingleLiveEvent
import com.sky.core.player.addon.common.playout.CommonPlaybackType.Vod
import com.sky.core.player.addon.common.playout.CommonPlaybackType.VodStb
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData.Session
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys
import com.sky.core.player.sdk.addon.conviva.metadata.adapters.CommonConvivaMetadataAdapter.CommonData
import com.sky.core.player.sdk.addon.conviva.metadata.adapters.CommonConvivaMetadataAdapter.Companion.orDefault
import com.sky.core.player.sdk.addon.conviva.putAndDefaultToNA
import com.sky.core.player.sdk.addon.conviva.putUnlessNull
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.CompositingMetadataAdapter

/**
 * Adapter for providing UVA Conviva metadata specific to the NOW TV Brand
 */
class ConvivaNowTvMetadataAdapter internal constructor(
    private val commonMetadataAdapter: AddonMetadataAdapter<CommonData>,
    private val drmDeviceId: String,
    private val obfuscatedFreewheelProfileId: String
) : CompositingMetadataAdapter<ConvivaNowTvMetadataAdapter.Data, CommonData>(
    commonMetadataAdapter
) {

    /**
     * Snapshot of NOW TV state. Because copy() builds a new instance, every lazy value below is
     * computed again for each copy and then cached for that instance only.
     */
    data class Data internal constructor(
        val commonData: CommonData,
        override val playerErrorMetadata: ConvivaMetadata.PlayerErrorMetadata? = null,
        val drmDeviceId: String,
        val obfuscatedFreewheelProfileId: String,
        val sessionOptions: CommonSessionOptions,
        val adTechnology: String? = null,
        val playoutResponseData: CommonPlayoutResponseData? = null,
        val assetMetadata: AssetMetadata? = null,
    ) : ConvivaMetadata {

        private val adConfigMetadata: Map<String, String> = emptyMap()

        // a conviva asset name is composed differently depending on the playback type
        val assetName: String by lazy {
            // A null name is inserted by the string templates as the text "null", for example
            // "Live-svc1-null".
            val name: String? = assetMetadata?.name
            // The when is exhaustive over the listed playback types. For example, Linear with
            // serviceKey "svc1" and name "News" gives "Live-svc1-News", and it falls back to
            // identifier when serviceKey is null.
            when (commonData.playbackType) {
                Linear, LiveStb ->
                    "Live-${commonData.serviceKey ?: commonData.identifier}-$name"
                SingleLiveEvent ->
                    "SLE-${commonData.contentId ?: commonData.identifier}-$name"
                FullEventReplay ->
                    "FER-${commonData.contentId ?: commonData.identifier}-$name"
                // seriesMetadata already ends with "|" when present. For example, contentId "c9",
                // series "Show", season 2, episode 5 and name "Pilot" give "c9-Show|S2|E5|Pilot".
                Vod, Clip, Download, VodStb ->
                    "${commonData.contentId ?: commonData.identifier}-$seriesMetadata$name"
                Preview ->
                    "TRAILER-${commonData.contentId ?: commonData.identifier}-$seriesMetadata$name"
            }
        }

        /**
         * The NOW TV keys are added only when commonData.adData is non-null. Otherwise the result
         * is just a read-only copy of the common ad map.
         */
        override val adMetadata: Map<String, Any?> by lazy {
            // combine the common ad metadata with the NowTV specific ad keys
            mutableMapOf<String, Any?>().apply {
                putAll(commonData.adMetadata)
                commonData.adData?.run {
                    // event data ad tracking props
                    putAndDefaultToNA(NativeConvivaKeys.AD_CREATIVE_ID, creativeId)
                    //Required to have same as AD_CREATIVE_ID
                    putAndDefaultToNA(NativeConvivaKeys.FIRST_AD_CREATIVE_ID, creativeId)
                    // report CSID key under the adMetadata Property section
                    commonData.userMetadata?.siteSection?.let { put("csid", it) }
                    // report contentname key under the adMetadata Property section
                    putUnlessNull("contentname", assetName)
                    // vcid comes from the constructor value, so it is the same for every ad in the
                    // session.
                    putUnlessNull("vcid", obfuscatedFreewheelProfileId)
                    // MediaTailor sessions don't report the bootstrapurl
                    if (adTechnology?.contains("MEDIATAILOR") == true) {
                        // SSAI_MEDIA_TAILOR_STRATEGY ("SSAI MEDIATAILOR") is the only constant
                        // containing this substring, and a null adTechnology skips the removal.
                        remove("bootstrapurl")
                    }
                }
            }.toMap()
        }

        /**
         * Common content keys are copied first, so any key put afterwards overrides a common value
         * with the same name.
         */
        override val contentMetadata: Map<String, Any?> by lazy {
            // mapping common live/vod metadata name to unified channel name conviva required metric
            val channelName = when (assetMetadata) {
                is VodMetadata -> "VOD"
                is LiveMetadata -> assetMetadata.channelName.orDefault()
                else -> "UNKNOWN"
            }
            // Only an SSAI-modified playout session counts as SSAI. Before sessionDidStart sets
            // playoutResponseData, this is false.
            val isSSAI = when (playoutResponseData?.session) {
                is Session.Original -> false
                is Session.SSAIModified -> true
                null -> false
            }
            val source = when (commonData.playbackType) {
                // Only the two set-top-box playback types report "STB"; every other type reports
                // "OTT".
                VodStb, LiveStb -> "STB"
                else -> "OTT"
            }
            // adding programmeName to the contentName
            val contentName = if (assetMetadata is VodMetadata) assetMetadata.programmeName else null

            mutableMapOf<String, Any?>().apply {
                putAll(commonData.contentMetadata)
                put(NativeConvivaKeys.ASSET_NAME, assetName)
                put("appversion", commonData.applicationVersion)
                // deviceid overwrites any deviceid value that came from the common content map.
                put("deviceid", drmDeviceId) //This replaces the generic deviceId in Conviva
                put("channelname", channelName)
                put("adsmart", isSSAI.toString())
                put("source", source)
                put("assetEncInfo", commonData.encodingInfo)
                // outofhome is always reported as "true", whatever the playback type.
                put("outofhome", "true")
                // genre, identifier, season and episode read commonData.assetMetadata, whereas
                // assetName and contentName read this snapshot's own assetMetadata.
                putUnlessNull("contenttype", genre)
                putUnlessNull("eventid", identifier)
                putUnlessNull("season", seasonNumber?.toString())
                putUnlessNull("episode", episodeNumber?.toString())
                putUnlessNull("contentname", contentName)
            }
        }

        /**
         * Concatenates the series name, "S"+season and "E"+episode, each followed by "|" and
         * skipped when null. The result is an empty string when there is no asset or series
         * metadata.
         */
        private val seriesMetadata: String by lazy {
            assetMetadata?.seriesMetadata?.let {
                val seriesName = it.seriesName?.let { "${it}|" } ?: ""
                val seasonNumber =
                    it.seasonNumber?.let { "S${it}|" } ?: ""
                val episodeNumber =
                    it.episodeNumber?.let { "E${it}|" } ?: ""

                "$seriesName$seasonNumber$episodeNumber"
            } ?: ""
        }

        private val genre: String?
            get() = commonData.assetMetadata?.genre

        private val identifier: String?
            get() = commonData.identifier

        private val seasonNumber: Int?
            get() = commonData.assetMetadata?.seriesMetadata?.seasonNumber

        private val episodeNumber: Int?
            get() = commonData.assetMetadata?.seriesMetadata?.episodeNumber

        // the remaining metadata is taken from the common data
        override val addonErrorMetadata by commonData::addonErrorMetadata
        /**
         * Delegating to a bound property reference reads the value from this instance's commonData
         * on each access. A copy carrying a new commonData therefore reports the new values.
         */
        override val adaptiveTrackSelectionMetadata by commonData::adaptiveTrackSelectionMetadata
        override val currentBitrateKbps by commonData::currentBitrateKbps
        override val deviceHealthMetadata by commonData::deviceHealthMetadata
        override val droppedFrames by commonData::droppedFrames
        override val durationChangedMetadata by commonData::durationChangedMetadata
        override val externalDisplayEventMetadata by commonData::externalDisplayEventMetadata
        override val playHeadTime by commonData::playHeadTime
        override val playbackMetrics by commonData::playbackMetrics
        override val playbackType by commonData::playbackType
        override val playerInfo by commonData::playerInfo
        override val renderedFrameRateFps by commonData::renderedFrameRateFps
    }

    /**
     * Adds the asset name to the common error metadata map. If the common playerErrorMetadata is
     * null, the safe-call copy yields null and the snapshot's error metadata is cleared.
     */
    private fun addNowTvErrorMetadata(metadata: Data, error: CommonPlayerError): Data {
        val errorMetadata = metadata.commonData.playerErrorMetadata?.errorMetadata.orEmpty().toMutableMap().apply {
            // event data error tracking props
            put(NativeConvivaKeys.ASSET_NAME, metadata.assetName)
        }
        val playerErrorMetadata = metadata.commonData.playerErrorMetadata?.copy(errorMetadata = errorMetadata)
        return metadata.copy(playerErrorMetadata = playerErrorMetadata)
    }

    /**
     * Swaps in updated common state while keeping the NOW TV fields of the snapshot.
     */
    override fun compositeMetadata(metadata: Data, state: CommonData): Data {
        return metadata.copy(commonData = state)
    }

    override fun getCompositedMetadata(metadata: Data): CommonData {
        return metadata.commonData
    }

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Data {
        // The common adapter is initialised before the null check, so its initialisation runs even
        // when sessionOptions is null.
        val commonData = commonMetadataAdapter.initialiseAddon(
            sessionItem,
            sessionOptions,
            userMetadata,
            prefetchStage,
            remoteConfigData
        )
        // Throws IllegalStateException when sessionOptions is null, because Data requires non-null
        // session options.
        checkNotNull(sessionOptions) { "session options can't be null" }
        return Data(
            commonData = commonData,
            drmDeviceId = drmDeviceId,
            obfuscatedFreewheelProfileId = obfuscatedFreewheelProfileId,
            sessionOptions = sessionOptions
        )
    }

    /**
     * Native player errors reuse the common error metadata with the asset name added.
     */
    override fun nativePlayerDidError(error: CommonPlayerError, metadata: Data): Data {
        return addNowTvErrorMetadata(metadata, error)
    }

    override fun onAdError(
        error: CommonPlayerError,
        adData: AdData?,
        adBreak: AdBreakData,
        metadata: Data,
    ): Data {
        // Ad errors take the common error metadata unchanged, without the asset name that player
        // and retry errors receive.
        return metadata.copy(playerErrorMetadata = metadata.commonData.playerErrorMetadata)
    }

    override fun onCdnSwitched(
        failoverUrl: String,
        failoverCdn: String,
        error: CommonPlayerError,
        metadata: Data,
    ): Data {
        // Builds the same asset-name-enriched error metadata as addNowTvErrorMetadata.
        val errorMetadata = metadata.commonData.playerErrorMetadata?.errorMetadata.orEmpty().toMutableMap().apply {
            // event data error tracking props
            put(NativeConvivaKeys.ASSET_NAME, metadata.assetName)
        }
        val playerErrorMetadata = metadata.commonData.playerErrorMetadata?.copy(errorMetadata = errorMetadata)
        return metadata.copy(playerErrorMetadata = playerErrorMetadata)
    }

    override fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        metadata: Data,
    ): Data {
        // Both fields are replaced, so a null assetMetadata here clears one set earlier by
        // sessionWillStart.
        return metadata.copy(playoutResponseData = playoutResponseData, assetMetadata = assetMetadata)
    }

    override fun sessionWillRetry(error: CommonPlayerError, metadata: Data): Data {
        return addNowTvErrorMetadata(metadata, error)
    }

    override fun sessionWillStart(assetMetadata: AssetMetadata?, metadata: Data): Data {
        // assetName is computed lazily from this field, so the new copy computes its own asset
        // name from the new metadata.
        return metadata.copy(assetMetadata = assetMetadata)
    }

    override fun updateAdvertisingConfiguration(
        strategy: AdvertisingStrategy,
        ssaiConfiguration: SSAIConfiguration?,
        metadata: Data,
    ): Data {
        // The chosen string is stored as adTechnology and later checked for the MEDIATAILOR
        // substring when building adMetadata.
        val adTechnology =  when (strategy) {
            // No advertising maps to the constant "NA".
            AdvertisingStrategy.None -> DISABLED_STRATEGY
            AdvertisingStrategy.AutomaticCSAI -> CSAI_STRATEGY
            // Automatic and manual client-side insertion share the same label.
            AdvertisingStrategy.ManualCSAI -> CSAI_STRATEGY
            else -> when (ssaiConfiguration) {
                is SSAIConfiguration.YoSpace -> SSAI_YOSPACE_STRATEGY
                is SSAIConfiguration.MediaTailor -> SSAI_MEDIA_TAILOR_STRATEGY
                else -> null
            }
        }
        // Only adTechnology changes. A null value, from an unmatched strategy or a null or unknown
        // SSAI configuration, clears any earlier value.
        return metadata.copy(
            adTechnology = adTechnology
        )
    }

    override fun updatePrefetchStage(prefetchStage: PrefetchStage, metadata: Data): Data {
        // CommonData is copied with the new prefetch stage and placed in a new Data, leaving the
        // old snapshot untouched.
        return metadata.copy(
            commonData = metadata.commonData.copy(prefetchStage = prefetchStage)
        )
    }

    companion object {

        /**
         * Labels for the adTechnology field.
         */
        private const val DISABLED_STRATEGY = "NA"
        private const val CSAI_STRATEGY = "CSAI"
        private const val SSAI_YOSPACE_STRATEGY = "SSAI YOSPACE"
        /**
         * Contains "MEDIATAILOR", which is what causes bootstrapurl to be removed from adMetadata.
         */
        private const val SSAI_MEDIA_TAILOR_STRATEGY = "SSAI MEDIATAILOR"
    }
}
