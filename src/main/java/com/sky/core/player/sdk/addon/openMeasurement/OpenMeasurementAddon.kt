/*
 * Forwards ad playback events from the player to an injected OpenMeasurementWrapper, so that ad
 * progress and viewability reach the Open Measurement SDK. Initialisation sets up the wrapper
 * unless the asset is a download or a preview. An ad start is tracked once per ad identifier. An
 * ad end, a session error, a kill or finished content ends the session. Buffering, volume, pause
 * and play callbacks become ad events only while isPlayingAds is set, and isBuffering pairs each
 * buffering start with a single end.
 */
package com.sky.core.player.sdk.addon.openMeasurement

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.ScreenState
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import org.kodein.di.instance

/**
 * OpenMeasurementAddon is responsible for tracking ad events, measuring viewability and [Quartile] related events.
 */

class OpenMeasurementAddon(
    private val configuration: OpenMeasurementConfiguration,
    private val injector: AddonInjector
) : Addon,
    AdListener,
    AdQuartileListener {

    private val scope: CoroutineScope by injector.di.instance(tag = "ASYNC_COROUTINE_SCOPE")
    private val openMeasurementWrapper: OpenMeasurementWrapper by injector.di.instance()
    /**
     * Held weakly, so get() can return null; onAdStarted then passes null advertising views.
     */
    internal val addonManagerDelegate: WeakReference<out AddonManagerDelegate> by injector.di.instance()

    private var isPlayingAds: Boolean = false
    private var isBuffering: Boolean = false
    /**
     * Identifiers of ads whose start was already tracked. The list is never cleared, so a repeated
     * identifier gets no second trackAdStart, though isPlayingAds still turns true.
     */
    private val adImpressionRegistry = mutableListOf<String>()

    /**
     * We track the last player volume that we have received i.e. the most recently reported "users" volume,
     * so that it can be reported when an ad starts.
     */
    private var reportedVolume: Float = 1f

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Boolean =
        when (sessionItem.assetType) {
            // Downloads and previews decline tracking by returning false; every other asset type
            // returns the result of the wrapper's initialise.
            CommonPlaybackType.Download, CommonPlaybackType.Preview -> false
            else -> openMeasurementWrapper.initialise(
                configuration = configuration,
                omidResourceName = "omsdk_v1",
                omidResourceExtension = "js"
            )
        }

    override fun name(): String = "openMeasurement"

    override fun onSSAISessionReleased() {}


    override fun onScreenStateChanged(screenState: ScreenState) {
        openMeasurementWrapper.trackPlayerEventChange(screenState)
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        isPlayingAds = true
        // For example, a 15000 ms ad reaches trackAdStart as 15.0 seconds, with the last volume
        // the player reported.
        this.shouldPropagateEvent(adData) {
            openMeasurementWrapper.trackAdStart(
                duration = it.duration / 1000f, // the ad's milliseconds, as the OM SDK's seconds
                volume = reportedVolume,
                skipOffset = it.skipOffset,
                streamUrl = it.streamUrl.orEmpty(),
                adPositionType = it.positionWithinAdBreak?.type,
                advertisingViews = addonManagerDelegate.get()?.provideAdvertisingViews(),
                adVerificationList = it.adVerificationData
            )
            // Recorded after tracking, so a later onAdStarted for the same identifier is filtered
            // out by shouldPropagateEvent.
            adImpressionRegistry.add(it.identifier)
        }
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        isPlayingAds = false
        openMeasurementWrapper.endSession()
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        openMeasurementWrapper.trackAdSkipped()
    }

    override fun onQuartileReached(quartile: Quartile, adData: AdData, adBreak: AdBreakData) {
        openMeasurementWrapper.trackAdQuartile(quartile = quartile)
    }

    override fun onSessionErrored() {
        openMeasurementWrapper.endSession()
    }

    override fun onSessionKilled() {
        // A kill in the middle of an ad reports that ad as skipped before the session is ended.
        if (isPlayingAds) {
            openMeasurementWrapper.trackAdSkipped()
        }
        openMeasurementWrapper.endSession()
    }

    override fun onSessionEndAfterContentFinished() {
        openMeasurementWrapper.endSession()
    }

    override fun nativePlayerIsBuffering() {
        // The isBuffering guard turns repeated buffering callbacks into one buffering start.
        if (isPlayingAds && !isBuffering) {
            isBuffering = true
            openMeasurementWrapper.trackAdDidStartBuffering()
        }
    }

    override fun nativePlayerVolumeDidChange(newVolume: Float) {
        // Stored even outside ads, so that the next ad start reports the user's current volume.
        reportedVolume = newVolume
        if (isPlayingAds) {
            openMeasurementWrapper.trackAdVolumeChange(newVolume)
        }
    }

    override fun nativePlayerWillPause() {
        if (isPlayingAds) {
            openMeasurementWrapper.trackAdPause()
        }
    }

    override fun nativePlayerWillPlay() {
        // A play after buffering reports the end of buffering rather than a resume. isBuffering
        // can only have been set while an ad was playing.
        if (isBuffering) {
            isBuffering = false
            openMeasurementWrapper.trackAdDidEndBuffering()
        } else if (isPlayingAds) {
            openMeasurementWrapper.trackAdResume()
        }
    }

    /**
     * Runs block only for an ad whose identifier is not yet in adImpressionRegistry.
     */
    private fun shouldPropagateEvent(adData: AdData, block: (AdData) -> Unit) {
        if (!adImpressionRegistry.contains(adData.identifier)) {
            block(adData)
        }
    }

    companion object Options
}
