/*
 * Buffer levels in milliseconds, carried as one Data sample.
 */
package com.sky.core.player.sdk.debug.stats

data class BufferHealthData(
    val bufferInMs: Long,
    val minBufferInMs: Long,
    val maxBufferInMs: Long,
    val limitedBufferInMs: Long
) : Data()
