/*
 * Holds the latest maximum video bitrate and maximum resolution, one AtomicReference each, so
 * readers on other threads always see a whole value. setMaximumVideoQuality writes both references
 * one after the other, and a null argument clears that cap. A resolution pair becomes an
 * ExoResolution built from its two values in order.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.google.android.exoplayer2.trackselection.seamless.ExoResolution
import com.google.android.exoplayer2.trackselection.seamless.ExoVideoQualitySelector

import java.util.concurrent.atomic.AtomicReference

internal class MaximumVideoQualitySelectorImpl :
    MaximumVideoQualitySelector,
    ExoVideoQualitySelector {
    private val maximumBitrateRef = AtomicReference<Int?>(null)
    private val maximumResolutionRef = AtomicReference<ExoResolution?>(null)

    override fun getMaximumVideoBitrate(): Int? = maximumBitrateRef.get()

    override fun getMaximumVideoResolution(): ExoResolution? = maximumResolutionRef.get()

    override fun setMaximumVideoQuality(
        maximumBitrate: Int?,
        maximumResolution: Pair<Int, Int>?
    ) {
        maximumBitrateRef.set(maximumBitrate)
        maximumResolutionRef.set(
            maximumResolution?.let {
                ExoResolution(
                    it.first,
                    it.second
                )
            }
        )
    }
}
