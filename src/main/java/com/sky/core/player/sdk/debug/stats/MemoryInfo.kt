/*
 * Pairs a total with a used amount; percentage is used times 100 over total.
 */
package com.sky.core.player.sdk.debug.stats

data class MemoryInfo(val total: Long, val used: Long) {
    val percentage get() = used * 100f / total
}
