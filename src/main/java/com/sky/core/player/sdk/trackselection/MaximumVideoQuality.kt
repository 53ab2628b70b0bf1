package com.sky.core.player.sdk.trackselection

/**
 * Provides the current maximum resolution and bitrate which constrain the video
 * quality of the selected video track.
 * @property maxBitrate The maximum bitrate the selected video track may be.
 * @property maxResolution The maximum resolution the selected video track may be.
 * @property isSecurity Specifies whether this maximum video quality represents a value added
 * internally by the player due to DRM security restrictions.
 * @property clearBuffer Specifies whether the buffer should be flushed and re-buffer to apply new DRM restrictions after the next period.
 */
class MaximumVideoQuality(
    val maxBitrate: Int?,
    val maxResolution: Pair<Int?, Int>?,
    val isSecurity: Boolean,
    val clearBuffer: Boolean
) {
    /**
     * All four fields take part. Two qualities with the same limits but a different isSecurity or
     * clearBuffer compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaximumVideoQuality) return false

        if (maxBitrate != other.maxBitrate) return false
        if (maxResolution != other.maxResolution) return false
        if (isSecurity != other.isSecurity) return false

        return clearBuffer == other.clearBuffer
    }

    override fun hashCode(): Int {
        // A null bitrate or resolution hashes as 0, the same as a bitrate of 0. equals still tells
        // null from 0.
        var result = maxBitrate ?: 0
        result = 31 * result + (maxResolution?.hashCode() ?: 0)
        result = 31 * result + if (isSecurity) 1 else 0
        result = 31 * result + if (clearBuffer) 1 else 0
        return result
    }

    override fun toString(): String {
        return "MaximumVideoQuality(maxBitrate=$maxBitrate, maxResolution=$maxResolution, " +
                "isSecurity=$isSecurity, clearBuffer=$clearBuffer)"
    }
}
