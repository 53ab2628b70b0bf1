/*
 * Runs one MediaTailor analytics session at a time. startSession fetches the bootstrap response
 * and passes any valid live preroll ad breaks to the listener. It then creates and refreshes a
 * session and returns the manifest URL to play. Later calls are forwarded to that session and do
 * nothing while none exists.
 */
package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSession
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListener
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import com.sky.core.player.sdk.addon.videoAdsConfiguration.util.LivePrerollUtil

import kotlin.ranges.ClosedRange

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediaTailorAdvertServiceImpl(
    private val bootstrapParams: MediaTailorBootstrapParameters,
    private val proxyEndpoint: String,
    private val networkService: MediaTailorNetworkService,
    private val analyticsSessionFactory: MediaTailorAnalyticsSessionFactory,
    private val analyticsSessionListener: MediaTailorAnalyticsSessionListener,
    private val isAdsOnPauseEnabled: Boolean,
    private val isInfiniteDvrWindow: Boolean,
    private val scope: CoroutineScope,
    private val deviceContext: DeviceContext,
    private val logger: NativeLogger,
) : MediaTailorAdvertService {

    /**
     * Set only by startSession and cleared by destroySession; while it is null, every forwarding
     * call does nothing.
     */
    private var currentSession: MediaTailorAnalyticsSession? = null

    override suspend fun startSession(bootstrapUrl: String): String {
        val bootstrapResponse = networkService.getBootstrapResponse(bootstrapUrl, bootstrapParams)

        val dynamicVmapString = bootstrapResponse.vamResponse?.livePrerollJson
        // When this returns null, for example when the response has no preroll JSON, the listener
        // is not told.
        val vmapAdBreaks = LivePrerollUtil.livePrerollJsonToVmapAdBreaksIfValid(dynamicVmapString, deviceContext.platformName, logger)
        vmapAdBreaks?.let {
            analyticsSessionListener.onLivePrerollVmapAdBreaksReceived(it)
        }

        // The listener is added before the session is stored and refreshed, so callbacks from the
        // first refresh reach it.
        val newSession = analyticsSessionFactory.createSession(bootstrapResponse, isAdsOnPauseEnabled, isInfiniteDvrWindow)
        newSession.addListener(analyticsSessionListener)
        currentSession = newSession
        newSession.refresh()

        // Relative manifest URLs are resolved against the proxy endpoint
        val manifestURL = URLComponents(bootstrapResponse.manifestUrl).scheme?.let { bootstrapResponse.manifestUrl }
            ?: "https://$proxyEndpoint${bootstrapResponse.manifestUrl}"

        // A manifest URL that already has a scheme is returned unchanged. Otherwise the path is
        // appended after https and the proxy endpoint as it stands, with no separator added.
        return manifestURL
    }

    override fun currentPositionUpdated(positionInMs: Long) {
        currentSession?.currentPositionUpdated(positionInMs)
    }

    override fun destroySession(endedInError: Boolean) {
        // The listener is removed before teardown, so it hears nothing from the destroyed session.
        // The field is then cleared, which turns later forwarded calls into no-ops.
        currentSession?.removeListener(analyticsSessionListener)
        currentSession?.destroySession()
        currentSession = null
        // The release notice is sent only on error, and it is sent even when no session was
        // running.
        if (endedInError) {
            analyticsSessionListener.notifySSAISessionReleased()
        }
    }

    override fun nonLinearAdEnded(nonLinearAdData: NonLinearAdData) {
        currentSession?.nonLinearAdEnded(nonLinearAdData)
    }

    override fun nonLinearAdShown(nonLinearAdData: NonLinearAdData) {
        currentSession?.nonLinearAdShown(nonLinearAdData)
    }

    override fun nonLinearAdStarted(nonLinearAdData: NonLinearAdData) {
        currentSession?.nonLinearAdStarted(nonLinearAdData)
    }

    override fun onQuartileReached(quartile: Quartile, adData: AdData, adBreak: AdBreakData) {
        currentSession?.onQuartileReached(quartile, adData, adBreak)
    }

    override fun refreshTracking(rangeInMilliseconds: ClosedRange<Long>?) {
        // Returns at once. currentSession is read only when the coroutine runs, so a session
        // destroyed in the meantime is not refreshed. A null range is passed on as given.
        scope.launch {
            currentSession?.refresh(rangeInMilliseconds)
        }
    }

    override fun sessionWillRetry(error: CommonPlayerError) {
        currentSession?.sessionWillRetry(error)
    }
}
