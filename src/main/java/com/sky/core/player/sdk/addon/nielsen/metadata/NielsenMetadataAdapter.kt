/*
 * Turns each session, playback and ad event into a new copy of the immutable Data, and the Nielsen
 * add-on reads the maps that Data derives. initialiseAddon builds the first value from the
 * configuration, device context and session item. The session-start methods then add asset
 * metadata and the tracking type. The time callbacks move the content playhead. The ad callbacks
 * set and clear the current ad, and nielsenPlayheadPosition switches to the ad's playhead while
 * one is set.
 */
package com.sky.core.player.sdk.addon.nielsen.metadata

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData.NielsenTrackingType
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.nielsen.NielsenConfiguration

/**
 * Keeps the Nielsen add-on's metadata for a session: the app's config (the configuration's app id,
 * the app's name and version), the tracking type that the playout response names (none before it
 * or without one), the content's and the playing ad's metadata, and the playhead in seconds: the
 * ad's from an ad's start until its break ends, else the content's (without stitched ads once the
 * player gives that time).
 */
internal class NielsenMetadataAdapter(
    private val configuration: NielsenConfiguration,
    private val deviceContext: DeviceContext,
) : AddonMetadataAdapter<NielsenMetadataAdapter.Data> {

    /**
     * Every adapter method returns a copy and never mutates one, so the mediator swaps the whole
     * value. Both playheads are whole seconds, truncated from milliseconds.
     */
    data class Data(
        override val appConfigDictionary: Map<String, String>,
        val assetId: String,
        val assetMetadata: AssetMetadata? = null,
        override val nielsenTrackingType: NielsenTrackingType = NielsenTrackingType.None,
        val ad: AdData? = null,
        val adBreak: AdBreakData? = null,
        val contentPlayhead: Long? = null,
        val contentTimeWithoutSSAI: Boolean = false,
        val adPlayhead: Long? = null,
    ) : NielsenMetadata {
        override val contentInfo: Map<String, String>
            get() = buildMap {
                // Without asset metadata the map holds only "type" and "assetid".
                put("type", "content")
                put("assetid", assetId)
                assetMetadata?.let { asset ->
                    put("title", asset.name)
                    // An absent or empty series name falls back to the asset name, so a film with
                    // no series has program equal to title.
                    put("program", asset.seriesMetadata?.seriesName?.takeIf { it.isNotEmpty() } ?: asset.name)
                    // Integer division truncates, so 125999 ms gives "125"; an unknown duration
                    // leaves the key out.
                    asset.durationInMilliseconds?.let { put("length", (it / 1000).toString()) }
                    // An unknown full-episode flag leaves the key out instead of sending "n".
                    asset.isFullEpisode?.let { put("isfullepisode", if (it) "y" else "n") }
                }
            }

        /**
         * Read while an ad plays; without ad data the asset id is an empty string.
         */
        override val adInfo: Map<String, String>
            get() = mapOf(
                "type" to when (adBreak?.positionWithinStream?.type) {
                    AdPositionType.PreRoll -> "preroll"
                    AdPositionType.MidRoll -> "midroll"
                    AdPositionType.PostRoll -> "postroll"
                    // A break with no position, or no break at all, is reported with the generic
                    // type "ad".
                    null -> "ad"
                },
                "assetid" to ad?.identifier.orEmpty(),
            )

        /**
         * With no channel name, or no asset metadata, the asset id stands in as the channel name.
         */
        override val streamInfoForPlay: Map<String, String>
            get() = mapOf("channelName" to (assetMetadata?.channelName ?: assetId))

        /**
         * The choice rests on ad alone, so the playhead is 0 right after onAdStarted and returns
         * to the content's after onAdBreakEnded.
         */
        override val nielsenPlayheadPosition: Long?
            get() = if (ad != null) adPlayhead else contentPlayhead
    }

    /**
     * Only the app config and asset id are set here; tracking type is None and everything else is
     * null or false until later events.
     */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ) = Data(
        mapOf("appid" to configuration.appId, "appname" to deviceContext.applicationName, "appversion" to deviceContext.applicationVersion),
        sessionItem.identifier,
    )

    /**
     * Replaces the asset metadata even with null.
     */
    override fun sessionWillStart(assetMetadata: AssetMetadata?, metadata: Data) = metadata.copy(assetMetadata = assetMetadata)

    /**
     * Keeps the earlier asset metadata when this call brings none; a response without a tracking
     * type resets it to None.
     */
    override fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?, metadata: Data) =
        metadata.copy(
            assetMetadata = assetMetadata ?: metadata.assetMetadata,
            nielsenTrackingType = playoutResponseData.nielsenTrackingType ?: NielsenTrackingType.None,
        )

    /**
     * Unlike sessionDidStart, a null here clears the stored asset metadata.
     */
    override fun updateAssetMetadata(assetMetadata: AssetMetadata?, metadata: Data) = metadata.copy(assetMetadata = assetMetadata)

    /**
     * No method resets contentTimeWithoutSSAI, so once a time without SSAI arrives, the times that
     * include stitched ads are ignored for the rest of the session; otherwise 65432 ms becomes 65.
     */
    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long, metadata: Data) =
        if (metadata.contentTimeWithoutSSAI) metadata else metadata.copy(contentPlayhead = currentTimeInMillis / 1000)

    /**
     * Sets the flag that makes playbackCurrentTimeChanged stop overwriting this value.
     */
    override fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long, metadata: Data) =
        metadata.copy(contentPlayhead = currentTimeInMillis / 1000, contentTimeWithoutSSAI = true)

    /**
     * The ad playhead starts at 0 instead of null, so Nielsen gets a position before the first
     * update arrives.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData, metadata: Data) =
        metadata.copy(ad = adData, adBreak = adBreak, adPlayhead = 0)

    /**
     * Only the ad's own position is kept, in seconds: 2500 gives 2.
     */
    override fun onAdPositionUpdate(adPosition: Long, adBreakPosition: Long, adData: AdData, adBreak: AdBreakData, metadata: Data) =
        metadata.copy(adPlayhead = adPosition / 1000)

    /**
     * Clearing ad hands the playhead back to the content's, which stayed where it was during the
     * break.
     */
    override fun onAdBreakEnded(adBreak: AdBreakData, metadata: Data) = metadata.copy(ad = null, adBreak = null, adPlayhead = null)
}
