/*
 * Groups system, Java and native memory readings; app adds Java and native figures.
 */
package com.sky.core.player.sdk.debug.stats

data class MemoryData(
    private val system: MemoryInfo,
    val java: MemoryInfo,
    val native: MemoryInfo,
) : Data() {
    val app = MemoryInfo(total = java.total + native.total, used = java.used + native.used)
}
