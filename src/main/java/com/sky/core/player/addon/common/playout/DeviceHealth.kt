package com.sky.core.player.addon.common.playout

/**
 * A sample of the device's state during playback: estimated bandwidth in bits per second, buffered
 * duration and playback position in milliseconds, memory load as a fraction, CPU loads when known.
 */
data class DeviceHealth(
    val bandwidth: Long,
    val bufferHealth: Long,
    val memoryLoad: Float,
    val playbackPosition: Long,
    val systemCpuLoad: Double? = null,
    val appCpuLoad: Double? = null,
)
