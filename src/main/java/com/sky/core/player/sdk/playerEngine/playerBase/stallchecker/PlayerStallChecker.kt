/*
 * Detects when a sampled metric stops changing for longer than a threshold. Each isPlayerStalled
 * call compares the new value with the previous one. Any change clears the stall timer, and the
 * first unchanged sample starts it from the clock. Later unchanged samples report a stall once the
 * elapsed time exceeds stallThresholdMs. canCheckPlayerStalled gates checking and clears the timer
 * when checking is not allowed, and stalledDuration exposes the running stall time.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.stallchecker

import com.sky.core.player.sdk.BuildConfig
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.time.Clock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class PlayerStallChecker(
    private val clock: Clock,
    private val metricName: String,
    private val unit: String,
    logTagPrefix: String,
) {

    /**
     * Clock time of the first unchanged sample, or null while no stall is being timed.
     */
    private var stallStartTime: Long? = null

    private var lastKnownMetricValue: Long? = null

    /**
     * Keeps the error log to one entry per stall, until reset.
     */
    private var stallHasBeenLogged = false

    private val tag = "${logTagPrefix}StallChecker"

    var stallThresholdMs: Long = 0
        set(value) {
            field = value
            // Changing the threshold restarts stall timing from the next unchanged sample.
            stallStartTime = null
            CvLog.d(tag) { "stallThresholdMs: $stallThresholdMs" }
        }

    private fun isStallDetectionAllowedForThisAssetType(
        assetType: PlaybackType?,
        isPlayingOrWillPlayLivePreroll: Boolean,
    ): Boolean = when (assetType) {
        PlaybackType.VOD,
        PlaybackType.FullEventReplay,
        PlaybackType.Download,
        PlaybackType.Clip,
        PlaybackType.Preview,
        -> true
        PlaybackType.SingleLiveEvent,
        PlaybackType.Linear,
        -> isPlayingOrWillPlayLivePreroll
        // With no asset type, stall detection is never allowed.
        null -> false
    }

    fun canCheckPlayerStalled(
        lastKnownPlayerState: PlayerState?,
        assetType: PlaybackType?,
        isPlayingOrWillPlayLivePreroll: Boolean,
    ): Boolean {
        val canCheckPlayerStalled = stallThresholdMs > 0 &&
                lastKnownPlayerState == PlayerState.PLAYING &&
                isStallDetectionAllowedForThisAssetType(assetType, isPlayingOrWillPlayLivePreroll)
        if (BuildConfig.DEBUG) {
            CvLog.v(tag) { "canCheckPlayerStalled == $canCheckPlayerStalled | playerState: $lastKnownPlayerState, assetType: $assetType, isPlayingOrWillPlayLivePreroll: $isPlayingOrWillPlayLivePreroll" }
        }

        if (!canCheckPlayerStalled) {
            // Clearing the start time means time spent while checking is not allowed never counts
            // toward a stall.
            stallStartTime = null
        }

        return canCheckPlayerStalled
    }

    val stalledDuration: Duration
        get() = stallStartTime?.let { clock.elapsedRealtime() - it }?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.ZERO

    fun isPlayerStalled(currentMetricValue: Long): Boolean {
        // Null on the very first sample, which only records the value and returns false.
        val delta = lastKnownMetricValue?.let { currentMetricValue - it }
        if (BuildConfig.DEBUG) {
            CvLog.v(tag) { "isPlayerStalled | $metricName: $lastKnownMetricValue$unit -> $currentMetricValue$unit (d = $delta$unit), stall duration/threshold: ${stalledDuration}/${stallThresholdMs}ms, stalledTime: $stallStartTime" }
        }

        lastKnownMetricValue = currentMetricValue

        delta?.let {
            return when {
                delta != 0L -> {
                    reset()
                    false
                }
                // With a 500ms threshold, an unchanged sample at 1000 starts the timer. Another at
                // 1400 gives 400ms and returns false, and one at 1600 gives 600ms and returns
                // true.
                stallStartTime == null -> {
                    stallStartTime = clock.elapsedRealtime()
                    if (BuildConfig.DEBUG) {
                        CvLog.v(tag) { "isPlayerStalled | stalledTime set to $stallStartTime" }
                    }
                    false
                }
                else -> {
                    if (stalledDuration > stallThresholdMs.toDuration(DurationUnit.MILLISECONDS)) {
                        if (!stallHasBeenLogged) {
                            CvLog.e(tag) { "isPlayerStalled | stall detected (no $metricName updates for $stalledDuration, threshold ${stallThresholdMs}ms)" }
                            stallHasBeenLogged = true
                        }
                        true
                    } else {
                        false
                    }
                }
            }
        }

        return false
    }

    fun reset() {
        // Leaves lastKnownMetricValue in place, so the next sample is still compared with the last
        // one.
        stallStartTime = null
        stallHasBeenLogged = false
    }
}
