/*
 * Connects a server-side ad insertion service to a playback session and routes ad events to it.
 * fetchAds skips everything when DAI is off. Otherwise it asks the service provider for an advert
 * service and a bootstrap URL, marks the playout session as SSAI-modified, and builds a live
 * preroll analytics session from any valid VMAP breaks. startSessionAndGetSSAIStreamCdnAsync later
 * starts the service on that bootstrap URL. Ad callbacks go to the preroll session for VAM preroll
 * breaks and to the advert service otherwise, and session end, error and retry clear this shared
 * state.
 */
package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.AdvertisingAddon
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ServerSideAdInsertion
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdBreakResponse
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.ads.isVamPreroll
import com.sky.core.player.addon.common.ads.livePrerollAdOrigin
import com.sky.core.player.addon.common.error.AddonLoadingError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.exception.AddonException
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.AdInsertionErrorDispatcher
import com.sky.core.player.sdk.addon.AddonErrorDispatcher
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.mediaTailor.analytics.LivePrerollAnalyticsSessionFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorLivePrerollAnalyticsSession
import com.sky.core.player.sdk.addon.mediaTailor.provider.MediaTailorServiceProvider
import com.sky.core.player.sdk.addon.videoAdsConfiguration.util.LivePrerollUtil

import java.lang.ref.WeakReference
import java.util.Date

import kotlin.math.abs
import kotlin.ranges.ClosedRange

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

internal class MediaTailorAddon(private val configuration: SSAIConfiguration.MediaTailor, preferredMediaType: String, injector: DIAware, private val serviceProvider: MediaTailorServiceProvider) : Addon, AdvertisingAddon, ServerSideAdInsertion, AdListener, AdQuartileListener, MediaTailorAddonCallbackDelegate {

    /**
     * Resolved lazily with the proxy endpoint and this addon as the callback delegate; it is only
     * handed to the service provider, which uses it to build the advert service.
     */
    private val mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory by injector.instance(
        arg = MediaTailorAdvertServiceFactoryArgs(configuration.proxyEndpoint, this)
    )

    private val scope: CoroutineScope by injector.instance("ASYNC_COROUTINE_SCOPE")

    private val addonErrorDispatcher: AddonErrorDispatcher by injector.di.instance()

    /**
     * Bound per preferred media type; its onSessionRelease is called only from onSessionErrored.
     */
    private val adInsertionErrorDispatcher: AdInsertionErrorDispatcher by injector.instance(arg = preferredMediaType)

    private val deviceContext: DeviceContext by injector.di.instance()

    private val logger: NativeLogger by injector.di.instance(arg = "MediaTailorAddon")

    private val livePrerollSessionFactory: LivePrerollAnalyticsSessionFactory by injector.di.instance()

    /**
     * Set from each fetchAds result, possibly to null, and cleared by destroySession and
     * sessionWillRetry.
     */
    private var advertService: MediaTailorAdvertService? = null

    /**
     * Not cleared by destroySession, so it keeps the value from the last fetchAds until the next
     * fetch overwrites it.
     */
    private var bootstrapUrl: String? = null

    /**
     * Replaced each time VMAP preroll breaks arrive and cleared when it reports
     * shouldClearSession, at content end or on retry.
     */
    private var livePrerollSession: MediaTailorLivePrerollAnalyticsSession? = null

    private var sessionOptions: CommonSessionOptions? = null

    /**
     * Held weakly so this addon does not keep the delegate alive; it stays null when the injector
     * has no binding.
     */
    private var addonManagerDelegate: WeakReference<AddonManagerDelegate>? = null

    private var isAdsOnPauseEnabled: Boolean = false

    /**
     * Assigned only in initialiseAddon; onAdvertTrackingFailed reads it, so a tracking failure
     * before initialisation throws UninitializedPropertyAccessException.
     */
    private lateinit var playbackType: CommonPlaybackType

    private var isInfiniteDvrWindow: Boolean = false

    init {
        addonManagerDelegate = injector.direct.instanceOrNull()
    }

    /**
     * The error flag is passed through to the service, and the reference is dropped even when no
     * service existed.
     */
    private fun destroySession(endedInError: Boolean = false) {
        advertService?.destroySession(endedInError)
        advertService = null
    }

    /**
     * Sends the failover reason to the delegate, if still present, and always dispatches an
     * ADS_FAILOVER loading error.
     */
    private fun reportAdsFailoverError() {
        addonManagerDelegate?.get()?.onAdFailoverReason(name(), "mediatailor")
        addonErrorDispatcher.sendAddonError(AddonLoadingError(name(), AddonException("ADS_FAILOVER", "mediatailor")))
    }

    override suspend fun fetchAds(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        assetMetadata: AssetMetadata,
        playoutResponse: CommonPlayoutResponseData,
        assetId: String,
        isPrefetch: Boolean,
    ): AdBreakDataHolder {
        // With DAI disabled, no provider call is made and no service is created, so an empty
        // holder is returned and the session URL stays untouched.
        if (!CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions).isDaiEnabled) {
            logger.info("${CommonPlayoutResponseData.AdInstructions.orDefaults(playoutResponse.adInstructions)}: will not call VAM or create MT Advert Service. Session will not be SSAI modified.")
            return AdBreakDataHolder.empty()
        }
        try {
            // The pause-ads and infinite-DVR flags and the session options come from
            // initialiseAddon, so that method must run first for them to count.
            val mtServiceProviderData = serviceProvider.getServiceAndBootstrapUrl(
                userMetadata,
                sessionData,
                assetMetadata,
                playoutResponse,
                isAdsOnPauseEnabled,
                isInfiniteDvrWindow,
                isPrefetch,
                LivePrerollUtil.shouldRequestLivePreroll(sessionOptions, playoutResponse),
                mediaTailorAdvertServiceFactory
            )
            // Yields null when the provider returned no usable live preroll, and then no preroll
            // session is created.
            val vmapAdBreaks = LivePrerollUtil.livePrerollJsonToVmapAdBreaksIfValid(
                mtServiceProviderData.livePreroll,
                deviceContext.platformName,
                logger
            )

            // Creating a new preroll session replaces any earlier one, so its analytics state
            // restarts.
            vmapAdBreaks?.let { onLivePrerollVmapAdBreaksReceived(it) }
            // Both fields are overwritten even with null, so a fetch without a service leaves
            // later callbacks with nothing to forward to.
            advertService = mtServiceProviderData.advertService
            bootstrapUrl = mtServiceProviderData.bootstrapUrl

            if (mtServiceProviderData.advertService != null && mtServiceProviderData.bootstrapUrl != null) {
                // The URL switch happens only when both are present; the original stream URL is
                // passed along with the bootstrap URL.
                playoutResponse.session = playoutResponse.session.makeSSAIModified(playoutResponse.session.streamUrl, mtServiceProviderData.bootstrapUrl)
            }
        } catch (exception: IllegalStateException) {
            // Only IllegalStateException is caught; the fetch then still returns preroll breaks
            // from whatever preroll session exists, and other exceptions propagate to the caller.
            logger.warn(exception.message ?: "Could not build MT Advertising service")
        }

        // Collate the Live Preroll ad breaks...
        val livePrerollAdBreaks = livePrerollSession
            ?.obtainLivePrerollAdBreaks()
            ?.takeIf { it.isNotEmpty() }
            ?.map {
                // Tagging each break with the live preroll origin is what lets the event callbacks
                // later recognise it through isVamPreroll.
                it.toAdvertData(origin = livePrerollAdOrigin())
            } ?: listOf()

        // ...and add as Preroll ad breaks
        val adBreakDataList = AdBreakDataHolder(
            adBreaks = livePrerollAdBreaks,
            nonLinearAds = listOf()
        )

        // Non-linear ads are always empty here; the only ad breaks returned are live preroll ones.
        return adBreakDataList
    }

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): Boolean {
        playbackType = sessionItem.assetType
        isAdsOnPauseEnabled = sessionOptions?.isAdsOnPauseEnabled ?: false
        isInfiniteDvrWindow = sessionOptions?.isInfiniteDvrWindow ?: false
        this.sessionOptions = sessionOptions

        // Downloads return false; any other asset type returns true, though the flags above are
        // stored in both cases.
        return when (sessionItem.assetType) {
            CommonPlaybackType.Download -> false
            else -> true
        }
    }

    override fun name(): String = "mediaTailor"

    /**
     * Nothing is released here; teardown happens in destroySession through the session end, kill,
     * error and retry callbacks.
     */
    override fun onSSAISessionReleased() {}

    /**
     * Starts the advert service's session on the bootstrap URL that fetchAds got, and plays the
     * manifest it answers; without a service or URL the playout data is returned unchanged.
     */
    override fun startSessionAndGetSSAIStreamCdnAsync(playoutResponseData: CommonPlayoutResponseData?) =
        scope.async {
            // Copied once so the null check and the startSession call see the same value of the
            // mutable property.
            val url = bootstrapUrl
            advertService?.takeIf { url != null && playoutResponseData != null }?.let { service ->
                playoutResponseData!!.session = playoutResponseData.session.makeSSAIModified(service.startSession(url!!), url)
            }
            playoutResponseData
        }

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        // Breaks that are not VAM preroll are ignored; the preroll session only sees its own
        // breaks.
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdBreakEnded(adBreak)

            // Dropping the session once it reports completion stops later breaks reaching a
            // finished analytics session.
            if (livePrerollSession?.shouldClearSession() == true) {
                livePrerollSession = null
            }
        }
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdBreakStarted(adBreak)
        }
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdEnded(adData, adBreak)
        }
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdError(error, adData, adBreak)
        }
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdSkipped(adData, adBreak)
        }
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        if (adBreak.isVamPreroll) {
            livePrerollSession?.onAdStarted(adData, adBreak)
        }
    }

    /**
     * Unlike the other ad callbacks, position updates are not filtered by isVamPreroll, so the
     * preroll session receives them for every break.
     */
    override fun onAdPositionUpdate(adPosition: Long, adBreakPosition: Long, adData: AdData, adBreak: AdBreakData) {
        livePrerollSession?.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak)
    }

    override fun onAdvertTrackingFailed(error: Throwable) {
        when {
            // For VOD the cause is replaced by a generic failover report; for other playback types
            // the original error is dispatched.
            playbackType.isVod -> reportAdsFailoverError()
            else -> addonErrorDispatcher.sendAddonError(AddonLoadingError(name(), error))
        }
    }

    override fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError) {
        // A CDN switch is handled exactly like a session error: the service is destroyed in error
        // and the ad insertion dispatcher is released.
        onSessionErrored()
    }

    override fun onLivePrerollVmapAdBreaksReceived(livePreroll: List<VmapAdBreak>) {
        livePrerollSession = livePrerollSessionFactory.createSession(livePreroll)
    }

    override fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData) {
        advertService?.nonLinearAdStarted(nonLinearAdData)
    }

    override fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData) {
        advertService?.nonLinearAdShown(nonLinearAdData)
    }

    override fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData) {
        advertService?.nonLinearAdEnded(nonLinearAdData)
    }

    override fun onQuartileReached(
        quartile: Quartile,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        // Both the preroll session and the advert service accept quartiles, so the break type
        // alone picks the target; a null target drops the quartile.
        val listener: AdQuartileListener? = if (adBreak.isVamPreroll) livePrerollSession else advertService
        listener?.onQuartileReached(quartile, adData, adBreak)
    }

    /**
     * Unlike onSessionKilled, content end also drops the preroll session.
     */
    override fun onSessionEndAfterContentFinished() {
        destroySession()
        livePrerollSession = null
    }

    override fun onSessionErrored() {
        destroySession(true)
        adInsertionErrorDispatcher.onSessionRelease()
    }

    override fun onSessionKilled() {
        destroySession()
    }

    override fun seekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>) {
        val time = Date().time
        // Refreshes at most once per 4000 ms of wall-clock time. The first call compares against
        // 0, so it passes; with a refresh at t, a call at t+1500 is skipped and one at t+4000
        // refreshes. abs lets a backward clock jump of 4000 ms or more also pass.
        if (abs(time - (lastSeekableRangeChangedTrackingTime ?: 0L)) >= 4000) {
            lastSeekableRangeChangedTrackingTime = time
            advertService?.refreshTracking(rangeInMilliseconds)
        }
    }

    /**
     * Forwarded on every update without throttling, unlike seekable range changes.
     */
    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        advertService?.currentPositionUpdated(currentTimeInMillis)
    }

    /**
     * The service hears about the retry before it is destroyed in error; unlike onSessionErrored,
     * the ad insertion dispatcher is not released, and the preroll session is also dropped.
     */
    override fun sessionWillRetry(error: CommonPlayerError) {
        advertService?.sessionWillRetry(error)
        advertService?.destroySession(true)
        advertService = null
        livePrerollSession = null
    }

    /**
     * Null until the first refresh; seekableRangeChanged reads null as 0 so that first call always
     * refreshes.
     */
    private var lastSeekableRangeChangedTrackingTime: Long? = null

    companion object
}
