/*
 * Carries one CPU sample from the collector: device and app usage percentages.
 */
package com.sky.core.player.sdk.debug.stats

data class CpuData(
    val deviceUsage: Float,
    val appUsage: Float,
) : Data()
