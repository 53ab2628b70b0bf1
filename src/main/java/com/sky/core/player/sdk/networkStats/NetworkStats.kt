package com.sky.core.player.sdk.networkStats

/**
 * The latest network measurements of the app's own requests: round-trip latencies and bandwidth
 * samples, each kept up to the last MAX_SAMPLES, so a new player can start from them.
 */
internal class NetworkStats {
    private val latencies = ArrayDeque<Long>()
    private val bandwidths = ArrayDeque<NetworkStatsInterceptor.BandwidthSample>()

    val latencySamples: List<Long> @Synchronized get() = latencies.toList()

    val bandwidthSamples: List<NetworkStatsInterceptor.BandwidthSample> @Synchronized get() = bandwidths.toList()

    @Synchronized
    fun addLatencySample(latencyMs: Long) {
        if (latencies.size == MAX_SAMPLES) latencies.removeFirst()
        latencies.addLast(latencyMs)
    }

    @Synchronized
    fun addBandwidthSample(sample: NetworkStatsInterceptor.BandwidthSample) {
        if (bandwidths.size == MAX_SAMPLES) bandwidths.removeFirst()
        bandwidths.addLast(sample)
    }

    private companion object {
        const val MAX_SAMPLES = 20
    }
}
