/*
 * Wraps the Conviva SDK for one playback session. createSession starts the SDK with the customer
 * key and an optional gateway URL. initVideoAnalytics then builds the video analytics, and
 * initAdAnalytics builds the ad analytics on top of it, so the calls belong in that order. Every
 * report goes through a nullable field, so a call made before its analytics is built, or after
 * release, does nothing. release tears the session down again.
 */
package com.sky.core.player.sdk.addon.conviva

import android.content.Context
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaExperienceAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys

/**
 * The session's reporting over the Conviva SDK: one video analytics and its ad analytics from
 * createSession until release. The gateway URL of the configuration, when set, is the SDK's.
 */
internal class ConvivaAnalyticsWrapper(
    private val context: Context,
    private val configuration: ConvivaConfiguration,
) {
    private var videoAnalytics: ConvivaVideoAnalytics? = null
    private var adAnalytics: ConvivaAdAnalytics? = null

    fun createSession() {
        val settings = mutableMapOf<String, Any>()
        // An unset gatewayUrl leaves the settings map empty, so only the customer key reaches
        // init.
        configuration.gatewayUrl?.let { settings[NativeConvivaKeys.GATEWAY_URL] = it }
        ConvivaAnalytics.init(context, configuration.customerKey, settings)
    }

    /** The SDK asks for the metrics on each heartbeat, so they are read then. */
    fun initVideoAnalytics(playbackMetrics: () -> Map<String, Any?>) {
        videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context).apply {
            setCallback(object : ConvivaExperienceAnalytics.ICallback {
                override fun update() {
                    // Null values are dropped because reportPlaybackMetric takes a non-null value;
                    // for example, {bitrate=3000, fps=null} reports only the bitrate.
                    playbackMetrics().forEach { (key, value) -> value?.let { reportPlaybackMetric(key, it) } }
                }

                // The string form of the callback is ignored; metrics are pulled only through the
                // no-argument update.
                override fun update(data: String) = Unit
            })
        }
    }

    fun initAdAnalytics() {
        // The ad analytics receives whatever videoAnalytics holds at this moment, which is null if
        // initVideoAnalytics has not run yet.
        adAnalytics = ConvivaAnalytics.buildAdAnalytics(context, videoAnalytics)
    }

    fun setPlayerInfo(playerInfo: Map<String, Any?>) {
        videoAnalytics?.setPlayerInfo(playerInfo)
    }

    fun reportMainPlaybackRequest(contentMetadata: Map<String, Any?>) {
        videoAnalytics?.reportPlaybackRequested(contentMetadata)
    }

    fun updateMetadata(metadata: Map<String, Any?>) {
        videoAnalytics?.setContentInfo(metadata)
    }

    fun reportPlaybackEvent(eventName: String, data: Map<String, Any?>) {
        videoAnalytics?.reportPlaybackEvent(eventName, data)
    }

    fun reportAdPlaybackEvent(eventName: String, data: Map<String, Any?>) {
        adAnalytics?.reportAdPlayerEvent(eventName, data)
    }

    fun reportMainPlaybackEnded() {
        videoAnalytics?.reportPlaybackEnded()
    }

    fun reportSeekStarted(positionInMs: Long) = reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_SEEK_STARTED, positionInMs)

    fun reportSeekEnded(positionInMs: Long) = reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_SEEK_ENDED, positionInMs)

    fun reportBitrateChanged(bitrateKbps: Int) = reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_BITRATE, bitrateKbps)

    fun reportDroppedFrames(droppedFrames: Int) = reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_DROPPED_FRAMES_COUNT, droppedFrames)

    fun reportPlayerState(state: ConvivaSdkConstants.PlayerState) = reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_PLAYER_STATE, state)

    /**
     * The seek, bitrate, dropped-frames and player-state helpers all go through here, so none of
     * them reports while videoAnalytics is null.
     */
    fun reportMetric(key: String, value: Any) {
        videoAnalytics?.reportPlaybackMetric(key, value)
    }

    fun reportPlaybackError(message: String, isFatal: Boolean) {
        // isFatal alone picks the severity: true gives FATAL, false gives WARNING.
        videoAnalytics?.reportPlaybackError(message, if (isFatal) ConvivaSdkConstants.ErrorSeverity.FATAL else ConvivaSdkConstants.ErrorSeverity.WARNING)
    }

    fun adBreakStarted(adBreak: AdBreakData) {
        // Every break is reported as played by the content player, and only its SSAI or CSAI
        // source changes the type.
        val adType = when (adBreak.eventSource.type) {
            AdType.SSAI -> ConvivaSdkConstants.AdType.SERVER_SIDE
            AdType.CSAI -> ConvivaSdkConstants.AdType.CLIENT_SIDE
        }
        videoAnalytics?.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.CONTENT, adType)
    }

    fun adBreakEnded(adBreak: AdBreakData) {
        videoAnalytics?.reportAdBreakEnded()
    }

    fun adLoaded(adMetadata: Map<String, Any?>) {
        adAnalytics?.reportAdLoaded(adMetadata)
    }

    fun adStarted(adMetadata: Map<String, Any?>) {
        adAnalytics?.reportAdStarted(adMetadata)
    }

    fun adEnded() {
        adAnalytics?.reportAdEnded()
    }

    fun reportAdError(message: String, adMetadata: Map<String, Any?>) {
        adAnalytics?.reportAdFailed(message, adMetadata)
    }

    fun release() {
        // The ad analytics is released before the video analytics it was built with. The fields
        // are then nulled so later reports do nothing, and the SDK itself is released last.
        adAnalytics?.release()
        videoAnalytics?.release()
        adAnalytics = null
        videoAnalytics = null
        ConvivaAnalytics.release()
    }
}
