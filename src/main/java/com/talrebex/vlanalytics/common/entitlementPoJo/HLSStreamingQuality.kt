/*
 * Holds one selectable HLS quality option; height and bitrate are parsed from resolutionKey unless
 * passed explicitly.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import android.text.Spannable

data class HLSStreamingQuality(
    val index:Int,
    val value: Spannable,
    val resolutionKey: String,
    val height:Int = resolutionKey.substringBefore("-").toIntOrNull() ?: 0,
    val bitrate:Int = resolutionKey.substringAfter("-").toIntOrNull() ?: 0,
    val dataConsumption:String? = null)
