package com.comcast.helio.api.player

/**
 * This configuration class allows to configure the [PlaybackSpeedController] instances for VOD content.
 *
 * @param minBufferMs indicates the minimum buffer duration of VOD playback to be maintained. It is recommended to be higher enough to avoid rebuffering.
 * @param maxBufferMs indicates the upper boundary of the buffer duration. Adapting is triggered only if it's reached, even if the buffered duration is lower than [minBufferMs].
 * It does not need to be high.
 * @param minSpeed indicates the minimum playback speed.
 * @param maxSpeed indicates the maximum playback speed. Must be higher than 1.0!
 */
class VodPlaybackSpeedConfiguration(
        val minBufferMs: Long? = null,
        val maxBufferMs: Long? = null,
        val minSpeed: Float? = null,
        val maxSpeed: Float? = null
) {
    /**
     * All four fields take part, even when null, so two default-built instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodPlaybackSpeedConfiguration) return false

        if (minBufferMs != other.minBufferMs) return false
        if (maxBufferMs != other.maxBufferMs) return false
        // Nullable Float compares with equals, which agrees with Float.hashCode.
        if (minSpeed != other.minSpeed) return false
        if (maxSpeed != other.maxSpeed) return false

        return true
    }

    /**
     * Kept consistent with equals. Each null field adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = minBufferMs?.hashCode() ?: 0
        result = 31 * result + (maxBufferMs?.hashCode() ?: 0)
        result = 31 * result + (minSpeed?.hashCode() ?: 0)
        result = 31 * result + (maxSpeed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VodPlaybackSpeedConfiguration(minBufferMs=$minBufferMs, maxBufferMs=$maxBufferMs, minSpeed=$minSpeed, maxSpeed=$maxSpeed)"
    }
}
