/*
 * Byte counts received and sent, with their sum as the total.
 */
package com.sky.core.player.sdk.debug.stats

internal data class NetworkStatsData(
    private val receivedInBytes: Long,
    private val sentInBytes: Long,
) : Data() {
    val totalInBytes: Long
        get() = receivedInBytes + sentInBytes
}
