package com.google.android.exoplayer2.upstream

/** A measured transfer: bytes over elapsedMs. */
data class BandwidthSample(val bytesTransferred: Long, val elapsedMs: Long) {
    /** Bits per second; 0 for an empty time. */
    fun bitsPerSecond(): Long = if (elapsedMs <= 0) 0 else bytesTransferred * 8000 / elapsedMs
}
