/*
 * Samples device and playback health on a background coroutine and delivers one combined
 * DeviceHealth per tick on the main thread. start registers each collector with the video debug
 * event provider, picks the interval and launches the loop. stop cancels the loop and unregisters
 * the collectors. start always calls stop first, so at most one loop and one set of registered
 * collectors exist at a time.
 */
package com.sky.core.player.sdk.debug

import android.content.Context
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.debug.stats.BufferHealthData
import com.sky.core.player.sdk.debug.stats.BufferHealthDataCollector
import com.sky.core.player.sdk.debug.stats.CpuData
import com.sky.core.player.sdk.debug.stats.CpuDataCollector
import com.sky.core.player.sdk.debug.stats.Data
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.MemoryData
import com.sky.core.player.sdk.debug.stats.MemoryDataCollector
import com.sky.core.player.sdk.debug.stats.NetworkData
import com.sky.core.player.sdk.debug.stats.NetworkDataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Samples the device's health while playing: every interval each collector is asked for a sample
 * and the samples are combined into one [DeviceHealth] for the callback (on the main thread). The
 * collectors hear the player's debug events through the provider while started.
 */
class DeviceHealthCollector(private val args: DeviceHealthCollectorArgs) {
    /**
     * With a SupervisorJob, a failed child doesn't cancel the scope, so later starts can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null
    private var collectors: List<DataCollector<*>> = emptyList()

    fun start(collectors: List<DataCollector<*>>, onDeviceHealth: (DeviceHealth) -> Unit) {
        stop()
        this.collectors = collectors
        collectors.forEach { args.videoDebugEventProvider.registerVideoDebugEventListener(it) }
        // The interval is the first BufferHealthDataCollector's samplingInterval, or 20 s if the
        // list has none. For example, the list from getDataCollectors(ctx, 1000) ticks every 1 s.
        val interval = collectors.filterIsInstance<BufferHealthDataCollector>().firstOrNull()?.samplingInterval ?: DEFAULT_INTERVAL_MS
        job = scope.launch {
            while (isActive) {
                // The first sample comes one interval after start, not at once.
                delay(interval)
                // Unsupported collectors are skipped, and a collector that throws yields null, so
                // one failing collector doesn't stop the tick.
                val samples = collectors.filter { it.isSupported() }.map { runCatching { it.collect() }.getOrNull() }
                val health = combine(samples)
                withContext(Dispatchers.Main) { onDeviceHealth(health) }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        collectors.forEach { args.videoDebugEventProvider.unregisterVideoDebugEventListener(it) }
        collectors = emptyList()
    }

    /**
     * Takes the first sample of each type. A missing type falls back to these defaults: bandwidth
     * -1, buffer and position 0, memory load 0, CPU loads null.
     */
    private fun combine(samples: List<Data?>): DeviceHealth {
        val network = samples.filterIsInstance<NetworkData>().firstOrNull()
        val buffer = samples.filterIsInstance<BufferHealthData>().firstOrNull()
        val memory = samples.filterIsInstance<MemoryData>().firstOrNull()
        val cpu = samples.filterIsInstance<CpuData>().firstOrNull()
        val playback = samples.filterIsInstance<PlaybackData>().firstOrNull()
        // Memory load is the app's used divided by its total, or 0 when total is 0. For example,
        // used 256 and total 1024 give 0.25.
        return DeviceHealth(
            bandwidth = network?.bandwidthBps ?: -1L,
            bufferHealth = buffer?.bufferInMs ?: 0L,
            memoryLoad = memory?.app?.let { if (it.total > 0) it.used.toFloat() / it.total else 0f } ?: 0f,
            playbackPosition = playback?.playheadMs ?: 0L,
            systemCpuLoad = cpu?.deviceUsage?.toDouble(),
            appCpuLoad = cpu?.appUsage?.toDouble(),
        )
    }

    companion object {
        /**
         * Used only when start is given no BufferHealthDataCollector.
         */
        private const val DEFAULT_INTERVAL_MS = 20_000L

        /** The collectors of the device's health, sampling every samplingMs. */
        fun getDataCollectors(context: Context, samplingMs: Long): List<DataCollector<*>> = listOf(
            CpuDataCollector(),
            MemoryDataCollector(context.applicationContext),
            NetworkDataCollector(),
            BufferHealthDataCollector(samplingMs),
        )
    }
}
