package com.sky.core.player.sdk.util

import com.sky.core.player.addon.common.scte35Parser.data.AdCue

/**
 * Parser capable of generating an [AdCue] object from a stream signal
 */
internal interface AdCueParser {

    /**
     * Takes a signal object and attempts to parse out some Ad data
     *
     * @param signal The signal used to create an [AdCue]
     */
    fun parseSignal(signal: Pair<*, *>): AdCue?
}
