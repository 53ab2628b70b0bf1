package com.sky.core.player.sdk.debug

import com.sky.core.player.sdk.common.PlayerState

/**
 * Video debug event listener interface.
 */
@Suppress("UNUSED_PARAMETER", "EmptyFunctionBlock", "detekt:StringLiteralDuplication")
interface VideoDebugEventListener {
    /**
     * Track type.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TrackType

    /**
     * Fires when the track selection changes.
     *
     * @param type The current track type.
     *              * [C.TRACK_TYPE_AUDIO]
     *              * [C.TRACK_TYPE_VIDEO]
     * @param id The track ID.
     * @param codec The track codec.
     * @param secure Whether the track play requires drm.
     * @param properties Miscellaneous track properties.
     */
    fun onTrackSelectionChanged(
        @TrackType type: Int,
        id: String?,
        codec: String?,
        secure: Boolean,
        properties: Map<*, *>,
    ) {
    }

    /**
     * Fires when the track bitrate changes.
     *
     * @param type The current track type.
     *              * [C.TRACK_TYPE_AUDIO]
     *              * [C.TRACK_TYPE_VIDEO]
     * @param bitrate The current track bitrate.
     */
    fun onTrackBitrateChanged(
        bitrate: Int,
        @TrackType type: Int,
    ) {
    }

    /**
     * Fires when the buffer changes.
     *
     * @param currentBufferInMs
     * @param minBufferInMs
     * @param maxBufferInMs
     */
    fun onBufferChanged(
        currentBufferInMs: Long,
        minBufferInMs: Long,
        maxBufferInMs: Long,
    ) {
    }

    /**
     * Fires when the player state changes.
     *
     * @param state
     */
    fun onPlayerStateChanged(state: PlayerState) {}

    /**
     * Fires when the video duration changes.
     *
     * @param duration The video duration in milliseconds.
     */
    fun onVideoDurationChanged(duration: Long) {}

    /**
     * Fires when the video size changes.
     *
     * @param width The video width in pixels.
     * @param height The video height in pixels.
     * @param aspectRatio The video aspect ratio.
     */
    fun onVideoSizeChanged(
        width: Int,
        height: Int,
        aspectRatio: Float,
    ) {
    }

    /**
     * Fires when memory limiter state changes.
     *
     * @param active whether memory limiter is running or not
     * @param availableMemory available memory in bytes
     * @param maxBufferMs max buffer in milliseconds
     */
    fun onMemoryLimiterChanged(
        active: Boolean,
        availableMemory: Long,
        maxBufferMs: Long,
    ) {
    }

    /**
     * Fires when allocation of memory has been changed.
     *
     * @param totalBytesAllocated The total number of bytes that the player has issued an allocation request for.
     * @param totalBytesReserved The total number of reserved bytes.
     * @param cacheSizeInBytes The total number of cached bytes.
     * @param totalBytesInMemory The total number of bytes used in memory.
     * @param totalBytesInCache The total number of bytes used in cache.
     */
    fun onAllocationChanged(
        totalBytesAllocated: Int,
        totalBytesReserved: Int,
        cacheSizeInBytes: Int,
        totalBytesInMemory: Int,
        totalBytesInCache: Int,
    ) {
    }

    /**
     * If the player's playback speed is changed
     *
     * @param speed the speed of playback
     */
    fun onPlaybackSpeedChanged(speed: Float) {
    }

    /**
     * Number of dropped video frames per second.
     *
     * @param frames Number of dropped video frames per second.
     */
    fun onVideoFramesDroppedChanged(frames: Int) {}

    /**
     * Number of rendered video frames per second.
     *
     * @param fps Number of rendered video frames per second.
     */
    fun onVideoFramesPerSecondChanged(fps: Float) {}

    /**
     * Estimated bandwidth in bps the player calculates based on the download speed.
     *
     * @param bandwidthBps Estimated bandwidth in bps the player calculates based on the download speed.
     */
    fun onEstimatedBandwidthChanged(bandwidthBps: Long) {}

    /**
     * Live edge delta in milliseconds.
     *
     * @param latencyMs Live edge delta in milliseconds.
     */
    fun onLiveEdgeDeltaChanged(latencyMs: Long) {}

    /**
     * Surface width and height
     *
     * @param width surface width in pixels
     * @param height surface height in pixels
     */
    fun onSurfaceSizeChanged(
        width: Int,
        height: Int,
    ) {}

    /**
     * Every method above has an empty default body, so an implementer overrides only the events it
     * needs and keeps compiling when new events are added. This empty companion lets extension
     * members be declared on VideoDebugEventListener.Companion.
     */
    companion object
}
