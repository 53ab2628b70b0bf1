package com.sky.core.player.sdk.addon.conviva.data

import com.sky.core.player.addon.common.playout.CommonPlaybackType

/**
 * Interface for passing in non-standard Player specific metadata to Conviva.
 */
interface ConvivaMetadata {

    // required
    fun getPlayHeadTime(): Long
    fun getDroppedFrames(): Int
    fun getRenderedFrameRateFps(): Int
    fun getCurrentBitrateKbps(): Int

    fun getPlaybackType(): CommonPlaybackType
    fun getPlayerInfo(): Map<*, *>
    /**
     * The only method with a default body, so implementations that leave it out report an empty
     * map rather than failing to compile.
     */
    fun getTrackMetadata(): Map<*, *> {
        return mapOf<Any, Any>()
    }

    fun getPlaybackMetrics(): Map<*, *>
    fun getAdMetadata(): Map<*, *>
    fun getAddonErrorMetadata(): AddonErrorMetadata
    fun getPlayerErrorMetadata(): PlayerErrorMetadata

    fun getDeviceHealthMetadata(): Map<*, *>

    fun getAdaptiveTrackSelectionMetadata(): Map<*, *>

    fun getContentMetadata(): Map<*, *>

    /**
     * Returns a pair, unlike the map-returning getters around it.
     */
    fun getExternalDisplayEventMetadata(): Pair<*, *>

    fun getDurationChangedMetadata(): Map<*, *>


    /**
     * This is an internal data class to represent error metadata passed from an addon
     */
    data class AddonErrorMetadata(val errorMsg: String, val adsFailoverMetadata: Map<*, *>)

    /**
     * This is an internal data class to represent player error metadata
     */
    data class PlayerErrorMetadata(
        val errorMsg: String,
        val isMuted: Boolean,
        val isFatal: Boolean,
        val errorMetadata: Map<*, *>,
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
