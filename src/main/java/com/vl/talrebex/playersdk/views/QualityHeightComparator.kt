/*
 * Orders qualities by height from tallest to shortest, so 2160 comes before 1080; both arguments
 * must be HLSStreamingQuality.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality

class QualityHeightComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int = compareValues((o2 as HLSStreamingQuality).height, (o1 as HLSStreamingQuality).height)
}
