/*
 * Orders trick-play images by durationTo from largest to smallest; both arguments must be
 * TrickPlayImageData.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData

class TrickPlayDurationComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int = compareValues((o2 as TrickPlayImageData).durationTo, (o1 as TrickPlayImageData).durationTo)
}
