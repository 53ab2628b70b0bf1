/*
 * Turns a playback session's ad inputs into ad break data by using the addon manager. For live
 * streams, a SCTE-35 signal is parsed into a cue, then either stubbed or sent as a client-side ad
 * request. The returned breaks are re-timed to the cue. For session start, it chooses a session
 * state code from the SSAI or Freewheel setup, gives the addons an advertising configuration with
 * any strategy override applied, and waits on the ad fetch flow for its first ready result. Cue
 * placement positions and the slot counter persist across calls on one instance, so cue order
 * matters.
 */
package com.sky.core.player.sdk.sessionController

import android.content.Context

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.addon.common.scte35Parser.data.MessageType
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.addon.scte35Parser.Scte35ParseException
import com.sky.core.player.sdk.ads.StubAdBreakData
import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.toCommon
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.util.AdCueParser

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

internal class SessionAdManagerImpl(
    private val sessionMetadata: SessionMetadata,
    private val addonManager: AddonManager,
    private val coreInjector: DIAware
) : SessionAdManager {

    private val configuration: Configuration = coreInjector.direct.instance()
    private val advertisingConfiguration: AdvertisingConfiguration = coreInjector.direct.instance()
    private val displayDims: Pair<Int, Int> = coreInjector.direct.instance(tag = "DISPLAY_DIMS")

    /**
     * The hash code keeps log lines from separate manager instances apart.
     */
    val tag = "SessionAdManager#${hashCode()}"

    /**
     * Placement positions already seen; processAdCue uses this set to decide whether a cue starts
     * a new slot.
     */
    private val adCuePlacementPositions = mutableSetOf<Long?>()
    /**
     * Slot number sent as midRollAdCount on the next request; it starts at 1 and only rises.
     */
    private var csaiSlotIdSequence = 1

    override suspend fun getCSAIAdsFromScte35(
            scte35Signal: Pair<*, *>,
            fetchVACData: Boolean,
            nonLinearAds: MutableList<NonLinearAdData>
    ): List<AdBreakData> {

        val adBreaks = mutableListOf<AdBreakData>()

        try {
            // Parse the SCTE35 signal to determine "break" properties
            val adCue = coreInjector.direct.instance<AdCueParser>().parseSignal(scte35Signal)
                ?.takeUnless { it.messageType != MessageType.TIME_SIGNAL || it.placementPosition < 0 }
                ?: return adBreaks

            CvLog.d(tag) { "getCSAIAdsFromScte35() -> AdCue $adCue" }

            // With fetchVACData false no request is made, the slot counter does not move and
            // nonLinearAds is left alone.
            val refreshAds = if (!fetchVACData) {
                stubAdCue(adCue)
            } else {
                processAdCue(adCue, nonLinearAds = nonLinearAds)
            }
            // adBreaks is still empty here, so this appends refreshAds exactly once.
            adBreaks += adBreaks.plus(refreshAds)
        } catch (parseEx: Scte35ParseException) {
            CvLog.e(tag, parseEx) { "getCSAIAdsFromScte35() -> error parsing signal " +
                    "$scte35Signal: ${parseEx.message}" }
        }

        return adBreaks
    }

    override fun getSessionStateCode(
        playoutResponse: PlayoutResponse,
        sessionOptions: SessionOptions
    ): SessionStateCode? {
        // Freewheel data counts only when both user and asset metadata are present.
        val freewheel =
            playoutResponse.thirdPartyData?.freewheel.takeIf { getUserMetadata() != null && getAssetMetadata() != null }

        // The SSAI provider is skipped whenever isCSAIEnabled returns true for this asset type and
        // options, so CSAI sessions never get an SSAI state code.
        val ssaiConfigProvider = configuration
            .ssaiConfigurationProvider
            .takeUnless { isCSAIEnabled(coreInjector, configuration,
                playoutResponse.assetType.toCommon(), sessionOptions) }
        val ssaiConfig = ssaiConfigProvider?.configurationForType(playoutResponse.assetType.toCommon())

        // SSAI takes precedence over Freewheel; null means neither applies.
        return when {
            // Any SSAI configuration other than MediaTailor throws here instead of returning a
            // code.
            ssaiConfig != null -> ssaiConfig.toSessionSate()
            freewheel != null -> SessionStateCode.FW
            else -> null
        }
    }

    override fun initialiseAdvertAddons(
            sessionItem: SessionItem,
            sessionOptions: SessionOptions,
            clientData: com.sky.core.player.addon.common.session.UserMetadata?,
            remoteConfigData: RemoteConfigData
    ) {
        addonManager.initialiseAdvertAddons(
            sessionItem.toCommon(),
            sessionOptions.toCommonSessionOptions(),
            clientData,
            getAdvertisingConfiguration(sessionOptions),
            remoteConfigData
        )
    }

    override suspend fun obtainAdBreakData(
        playoutResponse: PlayoutResponse,
        sessionItem: SessionItem,
        isPrefetch: Boolean,
        onStartedFetchingAds: () -> Unit
    ): AdBreakDataHolder {

        val clientData by ClientDataDelegate(
                coreInjector.di.direct.instance<Context>("APPLICATION_CONTEXT"),
                sessionMetadata
        )

        val freewheelData = playoutResponse.thirdPartyData?.freewheel
        // Without Freewheel data, sessionData stays null and is passed to fetchAds as is.
        val sessionData = freewheelData?.let { buildSessionData(playoutResponse, sessionItem, it) }
        // Session items that are neither OVP nor download items send an empty content id.
        val contentId = when(sessionItem) {
            is OvpSessionItem -> sessionItem.contentId
            is DownloadSessionItem -> sessionItem.item.contentId
            else -> ""
        }
        // onStartedFetchingAds runs once, before the fetch flow is collected.
        // first() then cancels the flow.
        return addonManager.fetchAds(
                clientData,
                sessionData,
                getAssetMetadata(),
            playoutResponse.toCommon(playoutResponse.assetType),
                contentId,
                isPrefetch
        ).onStart { onStartedFetchingAds() }
            .filterIsInstance<AddonManager.AdsFetchProgress.Ready>()
            .map { ready -> ready.adBreakResponse.adBreakDataHolder }
            .catch { error ->
                CvLog.e(tag, error) { "obtainAdBreakData() -> failed to fetch ads for $playoutResponse" }
                // An upstream error becomes an empty holder, so first() returns it instead of
                // rethrowing.
                emit(AdBreakDataHolder.empty())
            }
            .first()
    }

    /**
     * Builds a single stub break from the cue alone.
     */
    private fun stubAdCue(adCue: AdCue) = mutableListOf(StubAdBreakData.createStubAdBreakData(adCue))

    private suspend fun processAdCue(
            adCue: AdCue,
            nonLinearAds: MutableList<NonLinearAdData>
    ): List<AdBreakData> {

        // The addons are told about the cue before the request, even if the request then fails.
        addonManager.onAdCueProcessed(adCue)
        val newAdBreaks: MutableList<AdBreakData> = mutableListOf()

        val adBreakDataParentHolder = try {
            // The duration goes from milliseconds to whole seconds, truncated: 30500 ms is sent as
            // "30".
            val liveAdRequestParams = LiveAdRequestParameters(
                assetId = adCue.assetId ?: "",
                durationInSeconds = adCue.duration
                    .milliseconds
                    .inWholeSeconds
                    .toString(),
                midRollAdCount = csaiSlotIdSequence.toString(),
                podBustersCueData =adCue.scte35AdvertData?.cueData
            )

            addonManager.getInstreamCSAIAds(liveAdRequestParams)
        } catch (e: Exception) {
            CvLog.w(tag, e) { "%%%%% processAdCue -> exception: $adCue" }
            AdBreakDataHolder.empty()
        }

        // hand the non-linear ads back to the caller
        nonLinearAds.addAll(adBreakDataParentHolder.nonLinearAds)

        // we need to cherry pick the adBreaks
        val newAdBreaksFromHolder = adBreakDataParentHolder.adBreaks

        // Filter out all PreRoll ads
        val newAdBreakData = newAdBreaksFromHolder.filter { adBreakData: AdBreakData ->
            adBreakData.positionWithinStream?.type != AdPositionType.PreRoll
        }

        // we need to adjust the start position and duration of the ad breaks to those of the Cue itself
        val adjusted = newAdBreakData.map { adBreakData: AdBreakData ->
            adBreakData.makeCopy(
                startTime = adCue.placementPosition,
                totalDuration = adCue.duration
            )
        }

        // Every kept break now starts at the cue's placement position and lasts the cue's
        // duration, whatever the ad server returned.
        newAdBreaks.addAll(adjusted)

        // each new placement position gets the next CSAI slot id
        if (!adCuePlacementPositions.contains(adCue.placementPosition)) {
            adCuePlacementPositions.add(adCue.placementPosition)
            csaiSlotIdSequence++
        }
        return newAdBreaks
    }

    private fun getAdvertisingConfiguration(sessionOptions: SessionOptions): AdvertisingConfiguration {
        // Advertising strategies can't be overridden without a VAC configuration
        if (configuration.vacConfiguration == null && sessionOptions.advertisingStrategyOverride != null && sessionOptions.advertisingStrategyOverride != AdvertisingStrategy.None) {
            CvLog.w(tag) { "Cannot override advertising configuration due to null VAC" }
            return advertisingConfiguration
        }

        // A null override returns the injected configuration unchanged; any other strategy
        // replaces only its strategy provider.
        return sessionOptions.advertisingStrategyOverride
            ?.let { strategy ->
                advertisingConfiguration.copy(
                    strategyProvider = { strategy }
                )
            }
            ?: advertisingConfiguration
    }

    private fun getAssetMetadata() = sessionMetadata.assetMetadata

    private fun buildSessionData(
            playoutResponse: PlayoutResponse,
            sessionItem: SessionItem,
            freewheel: OVP.FreewheelData
    ): SessionData {

        val adCompatibilityProfile = freewheel.adCompatibilityEncodingProfile
        val contentId = freewheel.contentId
        // The CDN name comes from the first endpoint only, or "unknown" when there is no asset or
        // endpoint.
        val cdn = playoutResponse.asset?.endpoints?.firstOrNull()?.name
            ?: "unknown"
        return SessionData(
            adCompatibilityEncodingProfile = adCompatibilityProfile,
            contentId = contentId,
            cdnProvider = cdn,
            displayDimensions = displayDims,
            commonPlaybackType = sessionItem.assetType.toCommon()
        )
    }

    private fun getUserMetadata() = sessionMetadata.userMetadata

    private fun SSAIConfiguration.toSessionSate(): SessionStateCode = when (this) {
        is SSAIConfiguration.MediaTailor -> SessionStateCode.MediaTailor
        else -> throw IllegalAccessException("SSAIConfiguration not supported: $this")
    }
}
