/*
 * Both kinds of ad request go through requestAds, which builds a VMAP URL, fetches it within a
 * time limit, parses it and stores each break in adBreaks by identifier before returning. The
 * later callbacks from the session look the break, and the ad inside it, back up in that map and
 * launch the beacon on an IO scope, so the callback returns at once. A callback for a break or ad
 * that is not in the map sends nothing.
 */
package com.sky.core.player.sdk.addon.freewheel

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ClientSideAdInsertion
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.freewheel.data.FreewheelRequestParams
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.parser.FreewheelParserImpl
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelInteractor
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelInteractorArgs
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelInteractorImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.kodein.di.instance

/**
 * Client-side ads from the FreeWheel ad server: asks [fwConfig]'s server for the VMAP of an asset
 * (or of a live ad opportunity), hands its breaks to the session as [AdBreakData], and sends each
 * break's and each ad's beacons (impression and start, quartiles, completion, skip) as the session
 * reaches them.
 */
class FreewheelAddon(
    private val fwConfig: FreewheelConfiguration?,
    private val fwTimeout: Long,
    private val fwImpressionTimeout: Long,
    private val preferredMediaType: String,
    private val injector: AddonInjector,
) : Addon, ClientSideAdInsertion, AdQuartileListener {

    /**
     * Lazy, so the interactor is only built on the first ad request or beacon, after the injector
     * is ready.
     */
    private val interactor: FreewheelInteractor by lazy { FreewheelInteractorImpl(FreewheelInteractorArgs(injector.di)) }
    private val deviceContext: DeviceContext by injector.di.instance<DeviceContext>()
    /**
     * Keyed by the nullable break identifier; a later answer with a break of the same identifier
     * replaces the earlier one, and nothing in this class removes entries.
     */
    private val adBreaks = mutableMapOf<String?, VmapAdBreak>()
    /**
     * With a SupervisorJob, one failed beacon coroutine does not cancel the other beacons or the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun name() = "Freewheel"

    /** Client-side ads are asked for in a session of any type. */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): Boolean = true

    override fun onSSAISessionReleased() {}

    /**
     * The ad server content id wins over the asset id, for example a null adServerContentId with
     * assetId "A1" gives "caid=A1".
     */
    override suspend fun fetchAds(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        assetMetadata: AssetMetadata,
        playoutResponse: CommonPlayoutResponseData,
        assetId: String,
        isPrefetch: Boolean,
    ): AdBreakDataHolder = requestAds("caid=${sessionData.adServerContentId ?: assetId}")

    /**
     * For example assetId "A1", midRollAdCount 2 and durationInSeconds 90 give
     * "caid=A1&slau=midroll&tpos=2&maxd=90".
     */
    override suspend fun getInstreamCSAIAds(params: LiveAdRequestParameters): AdBreakDataHolder =
        requestAds("caid=${params.assetId}&slau=midroll&tpos=${params.midRollAdCount}&maxd=${params.durationInSeconds}")

    private suspend fun requestAds(query: String): AdBreakDataHolder {
        // Without a configuration no request is made and the session gets an empty holder.
        val config = fwConfig ?: return AdBreakDataHolder.empty()
        val section = config.siteSectionId?.let { "&csid=$it" } ?: ""
        // For example baseUrl "B", networkId "1", profile "p", no siteSectionId and query
        // "caid=A1" give "B?nw=1&prof=p&caid=A1&resp=vmap1"; with siteSectionId "s", "&csid=s"
        // follows the profile.
        val url = "${config.baseUrl}?nw=${config.networkId}&prof=${config.profile}$section&$query&resp=vmap1"
        // withTimeout throws once fwTimeout milliseconds pass, and a failed request throws too;
        // neither is caught here, so both reach the caller of fetchAds or getInstreamCSAIAds.
        val vmap = withTimeout(fwTimeout) { interactor.getAds(FreewheelRequestParams(url)) }
        val rawBreaks = FreewheelParserImpl.parseVmap(vmap)
        val breaks = rawBreaks.map { raw ->
            VmapAdBreak(ads = raw.ads.map {
                // Each ad is translated with the preferred media type, the number of ads in its
                // own break and the device's platform name.
                VastAdData(it.id).translateVastRawAd(it, preferredMediaType, raw.ads.size, deviceContext.platformName)
            }).apply { translateVmapRawAd(raw, rawBreaks.size) }
        }
        // The breaks are stored before the holder is returned, so that tracking callbacks for them
        // can find them.
        breaks.forEach { adBreaks[it.identifier] = it }
        return AdBreakDataHolder(breaks.map { it.toAdvertData() }, emptyList())
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) = track(adBreak, TrackingType.BREAK_START)

    override fun onAdBreakEnded(adBreak: AdBreakData) = track(adBreak, TrackingType.BREAK_END)

    private fun track(adBreak: AdBreakData, type: TrackingType) {
        // The beacon is sent for the stored VmapAdBreak, not for the AdBreakData the session
        // passes in.
        adBreaks[adBreak.identifier]?.let { scope.launch { interactor.triggerAdBreakTrackingEvent(it, type, fwImpressionTimeout) } }
    }

    /**
     * The impression and start beacons are launched as two coroutines on the IO dispatcher, so
     * they may be sent in either order.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        track(adData, adBreak, TrackingType.ADVERT_IMPRESSION)
        track(adData, adBreak, TrackingType.ADVERT_START)
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) = track(adData, adBreak, TrackingType.ADVERT_SKIPPED)

    /**
     * An UNKNOWN quartile sends no beacon.
     */
    override fun onQuartileReached(quartile: Quartile, adData: AdData, adBreak: AdBreakData) = when (quartile) {
        Quartile.FIRST_QUARTILE -> track(adData, adBreak, TrackingType.FIRST_QUARTILE)
        Quartile.MID_POINT -> track(adData, adBreak, TrackingType.MID_POINT)
        Quartile.THIRD_QUARTILE -> track(adData, adBreak, TrackingType.THIRD_QUARTILE)
        Quartile.VIEWED_TO_COMPLETION -> track(adData, adBreak, TrackingType.COMPLETE)
        Quartile.UNKNOWN -> Unit
    }

    private fun track(adData: AdData, adBreak: AdBreakData, type: TrackingType) {
        // The ad is the first one in the stored break whose adId equals the session's ad
        // identifier; an ad from another break with the same id is not matched.
        adBreaks[adBreak.identifier]?.ads?.find { it.adId == adData.identifier }
            ?.let { scope.launch { interactor.triggerAdTrackingEvent(it, type, fwImpressionTimeout) } }
    }
}
