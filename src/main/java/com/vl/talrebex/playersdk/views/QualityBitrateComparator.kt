/*
 * Breaks ties left by the wrapped comparator by descending bitrate, so two tied 1080p entries at 8
 * and 5 Mbps list 8 first.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality

class QualityBitrateComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return previous.compare(o1, o2).takeIf { it != 0 } ?: compareValues((o2 as HLSStreamingQuality).bitrate, (o1 as HLSStreamingQuality).bitrate)
    }
}
