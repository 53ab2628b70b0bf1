package com.sky.core.player.sdk.addon.conviva.data

import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.conviva.CustomEvent

/**
 * Interface for passing in non-standard Player specific metadata to Conviva.
 */
interface ConvivaMetadata {

    // required
    val playHeadTime: Long
    val droppedFrames: Int
    val renderedFrameRateFps: Int
    val currentBitrateKbps: Int

    val playbackType: CommonPlaybackType
    val playerInfo: Map<String, Any?>
    /**
     * The only method with a default body, so implementations that leave it out report an empty
     * map rather than failing to compile.
     */
    val trackMetadata: Map<String, Any>
        get() = mapOf()

    val playbackMetrics: Map<String, Any?>
    val adMetadata: Map<String, Any?>
    val addonErrorMetadata: AddonErrorMetadata?
    val playerErrorMetadata: PlayerErrorMetadata?

    val deviceHealthMetadata: Map<String, Any?>?

    val adaptiveTrackSelectionMetadata: Map<String, Any?>

    val contentMetadata: Map<String, Any?>

    /**
     * Returns a pair, unlike the map-returning getters around it.
     */
    val externalDisplayEventMetadata: Pair<CustomEvent, Map<String, Any?>>?

    val durationChangedMetadata: Map<String, Any?>


    /**
     * This is an internal data class to represent error metadata passed from an addon
     */
    data class AddonErrorMetadata(val errorMsg: String, val adsFailoverMetadata: Map<String, Any?>)

    /**
     * This is an internal data class to represent player error metadata
     */
    data class PlayerErrorMetadata(
        val errorMsg: String,
        val isMuted: Boolean,
        val isFatal: Boolean,
        val errorMetadata: Map<String, Any?>,
        val diagnostics: Diagnostics?
    ) {
        // Attached to PlayerErrorMetadata as a nullable field, so an error can arrive without
        // transient or recoverable flags.
        data class Diagnostics(
            val isTransient: Boolean,
            val isRecoverable: Boolean,
            val info: String
        )
    }
}
