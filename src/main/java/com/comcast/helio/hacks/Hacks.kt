/*
 * Recognises one kind of device: true when the package manager reports the feature constant, or
 * else when the manufacturer matches ignoring case and the model has the prefix.
 */
package com.comcast.helio.hacks

import android.content.Context
import android.os.Build

/** Device checks behind the engine's workarounds. */
object Hacks {
    private const val AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv"

    fun isAmazonFireTVDevice(context: Context): Boolean =
        context.packageManager.hasSystemFeature(AMAZON_FEATURE_FIRE_TV) ||
            (Build.MANUFACTURER.equals("Amazon", ignoreCase = true) && Build.MODEL.startsWith("AFT"))
}
