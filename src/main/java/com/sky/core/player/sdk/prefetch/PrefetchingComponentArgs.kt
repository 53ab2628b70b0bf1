package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.common.ovp.PlayoutResponse

/**
 * Configuration for [PrefetchingController].
 * @param [playoutResponse] fetched for playback item 
 * @param [bookmarkMs] bookmark position to start prefetching from
 * @param [cacheDurationFromBookmarkMs] duration to cache from the bookmark position, must be > 0
 */
data class PrefetchingComponentArgs(
    val playoutResponse: PlayoutResponse,
    val bookmarkMs: Long, 
    val cacheDurationFromBookmarkMs: Long = 10_000L,
) {
    /**
     * A zero or negative duration throws IllegalArgumentException when the args are built; the
     * default is 10 seconds.
     */
    init {
        require(cacheDurationFromBookmarkMs > 0) { "cacheDurationFromBookmarkMs must be > 0" }
    }
}
