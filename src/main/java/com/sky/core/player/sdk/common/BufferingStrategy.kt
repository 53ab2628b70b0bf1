package com.sky.core.player.sdk.common

/**
 * The strategy to employ for buffering blocks of data.
 *
 * [BURST] means that data will be periodically loaded with relatively infrequent bursts of
 * activity when a batch of data is loaded rapidly.
 *
 * [DRIP_FEED] means that data will be mostly continually loaded.
 */
enum class BufferingStrategy { BURST, DRIP_FEED }
