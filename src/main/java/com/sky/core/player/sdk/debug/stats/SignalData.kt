/*
 * Carries upstream and downstream rates with a signal strength reading.
 */
package com.sky.core.player.sdk.debug.stats

internal data class SignalData(
    val downstreamBps: Long,
    val upstreamBps: Long,
    val signalStrength: Int,
) : Data()
