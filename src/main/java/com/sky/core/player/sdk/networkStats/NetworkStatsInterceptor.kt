/*
 * An OkHttp interceptor that times each request and feeds that latency sample to the current
 * NetworkStats. For large non-video bodies, it then reads the whole body into memory and times
 * that read, feeding the result in as a bandwidth sample. The stats object comes from a supplier
 * that is only called once the core SDK reports its dependencies set; until then, samples are
 * dropped. The response is returned after the read, and its body stays readable from the source
 * buffer.
 */
package com.sky.core.player.sdk.networkStats

import android.os.SystemClock
import com.google.android.exoplayer2.util.Log
import com.sky.core.player.sdk.core.CoreSDK
import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkStatsInterceptor(private val networkStatsHolder: () -> NetworkStats?) : Interceptor {

    private companion object {
        private val TAG = NetworkStatsInterceptor::class.java.simpleName
    }

    /**
     * The supplier is not invoked at all while SDK dependencies are unset, so the result is null
     * then.
     */
    private fun getNetworkStats(): NetworkStats? = networkStatsHolder.takeIf {
        CoreSDK.get().isDependenciesSet()
    }?.invoke()

    @Suppress("MagicNumber")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Sample RTT
        val requestStartTimeMs = SystemClock.elapsedRealtime()
        val response = chain.proceed(request)
        val requestEndTimeMs = SystemClock.elapsedRealtime()
        // proceed returns once headers arrive, so this round trip excludes the body transfer.
        val rtt = requestEndTimeMs - requestStartTimeMs
        getNetworkStats()?.addLatencySample(rtt)
        Log.d(TAG, "Latency sample: $rtt ms, url: ${request.url}")

        // Safety checks and early returns
        val responseBody = response.body ?: return response
        // Each branch yields a log message, and the also block logs it once.
        when {
            responseBody.contentType()?.type == "video" -> {
                "Skipping bitrate estimate sample for video, url: ${request.url}"
            }

            // contentLength is -1 when unknown, so bodies of unknown length are skipped here too.
            responseBody.contentLength() < 256000 -> {
                "Skipping bitrate estimate sample for small content, contentLength: ${responseBody.contentLength()}, url: ${request.url}"
            }

            else -> {
                // Sample bandwidth
                val startTime = SystemClock.elapsedRealtime()
                // The headers are already in, so this times only pulling the remaining body into
                // the buffer.
                val bytesTransferred = getResponseByteCount(response)
                val endTime = SystemClock.elapsedRealtime()
                val elapsedTimeTransfer = endTime - startTime
                // A zero duration would divide by zero in bps.
                if (elapsedTimeTransfer != 0L) {
                    val sample = BandwidthSample(bytesTransferred.toLong(), elapsedTimeTransfer)
                    getNetworkStats()?.addBandwidthSample(sample)
                    "Bitrate estimate sample: $bytesTransferred bytes, elapsedTimeTransfer $elapsedTimeTransfer ms, url: ${request.url}"
                } else {
                    "Transfer time is 0, skipping bitrate estimate sample, url: ${request.url}"
                }
            }
        }.also { Log.d(TAG, it) }

        return response
    }

    // Buffers the whole response body and returns its size in bytes.
    private fun getResponseByteCount(response: Response): Int {
        val source = response.body?.source() ?: return 0
        // request(Long.MAX_VALUE) reads until end of stream, and snapshot copies the buffered
        // bytes without consuming them, so the caller can still read the body.
        source.request(Long.MAX_VALUE)
        return source.buffer.snapshot().size
    }

    class BandwidthSample(val bytesTransferred: Long, val elapsedMs: Long) {
        /**
         * This converts bytes per millisecond to bits per second: 500000 bytes in 400 ms gives
         * 500000 * 8000 / 400 = 10,000,000.
         */
        fun bps(): Long = bytesTransferred * 8000 / elapsedMs

        /**
         * Value equality on both fields, consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BandwidthSample) return false

            if (bytesTransferred != other.bytesTransferred) return false
            if (elapsedMs != other.elapsedMs) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bytesTransferred.hashCode()
            result = 31 * result + elapsedMs.hashCode()
            return result
        }

        override fun toString(): String {
            return "BandwidthSample(bytesTransferred=$bytesTransferred, elapsedMs=$elapsedMs)"
        }
    }
}
