package com.sky.core.player.sdk.data

/**
 * Represents the possible stream formats for playback.
 *
 * - [Hls]: HTTP Live Streaming, a streaming protocol for delivering content.
 * - [Dash]: Dynamic Adaptive Streaming over HTTP, another streaming protocol for delivering content.
 * - [Hss]: HTTP Smooth Streaming, Microsoft's implementation of adaptive bitrate streaming.
 */
enum class StreamFormatType {
    /**
     * Entry order fixes each ordinal and compareTo result, so reordering changes both.
     */
    Hls,
    Dash,
    Hss
}
