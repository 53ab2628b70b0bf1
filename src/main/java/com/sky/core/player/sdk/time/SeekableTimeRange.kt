package com.sky.core.player.sdk.time

/**
 * Holds start and end [Long] values indicating the range of time that the stream is seekable within.
 * @property start The start of the range in which the stream can be seeked within.
 * @property end The end of the range in which the stream can be seeked within.
 * @property streamStartTimeMs The value that should be the minimum value for seeking backwards.
 * I.e. the earliest point in the stream that the player should allow seeking back to.
 */
class SeekableTimeRange constructor(
    val start: Long,
    val end: Long,
    private val streamStartTimeMs: Long? = null
) {
    /**
     * Provides the default constructor which starts at 0 and ends at the provided [end].
     *
     * @param end The end of the range in which the stream can be seeked within.
     */
    constructor(end: Long) : this(0, end, null)

    init {
        // check throws IllegalStateException when start is after end. Equal bounds are allowed,
        // which gives a zero duration and a clamp that always returns that single point.
        check(end >= start) {
            "Seekable Time Range Start ($start) cannot be after Seekable Time Range End ($end)"
        }
    }

    /**
     * Clamps the provided [position] so that it is within the range defined by this [SeekableTimeRange].
     * @param position The desired position value to seek to.
     * @return The value that the player will seek to, which is always within the start and end range of this [SeekableTimeRange].
     */
    fun clamp(position: Long): Long = when {
        // Because init guarantees start <= end, testing end first never changes the result. For
        // the range 10..20, clamp(25) is 20, clamp(5) is 10 and clamp(15) is 15.
        position > end -> end
        position < start -> start
        else -> position
    }

    /**
     * Gets the duration of time between the [start] and [end].
     */
    fun duration(): Long = end - start

    /**
     * Provides the equality check for this object.
     * @param other The object to check for equality with this [Any].
     * @return [true] if the objects are equal, otherwise [false].
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is SeekableTimeRange) {
            false
        } else {
            // streamStartTimeMs takes part in equality even though clamp and duration ignore it.
            // Two ranges with the same bounds but different stream starts are therefore unequal.
            other.end == end && other.start == start && other.streamStartTimeMs == streamStartTimeMs
        }
    }

    /**
     * Provides the hash code for this object.
     * @return The [Int] representation of this object for map usage.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        // A null streamStartTimeMs hashes as 0, which keeps hashCode consistent with equals.
        result = 31 * result + (streamStartTimeMs?.hashCode() ?: 0)
        return result
    }

    /**
     * Provides the string representation of this object.
     * @return The string representation of this object.
     */
    override fun toString(): String {
        return "SeekableTimeRange(start=$start, end=$end, streamStartTimeMs=$streamStartTimeMs)"
    }
}
