package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.text.Spannable

/**
 *  Data class to store HLS Quality and its details
 */

data class HLSStreamingQuality(
    /**
     * Priority Value
     */
    val index: Int,
    /**
     * Quality Name
     */
    val value: Spannable,
    /**
     * Key in the form "height-bitrate"
     */
    val resolutionKey: String,

    val height :Int = resolutionKey.substringBefore("-", resolutionKey).toIntOrNull() ?:0,

    val bitrate :Int = resolutionKey.substringAfter("-", resolutionKey).toIntOrNull() ?:0,

    val dataConsumption: String? = null,

    /**
     * Where the quality sits in the video renderer's track groups, and its format, when it comes
     * from the player's tracks.
     */
    val groupIndex: Int = 0,

    val trackIndex: Int = 0,

    val format: androidx.media3.common.Format? = null
)
