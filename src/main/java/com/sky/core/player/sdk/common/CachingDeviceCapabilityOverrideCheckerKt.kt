/*
 * Picks the app-private cache file for the device capability list, with a separate file name per
 * device type.
 */
package com.sky.core.player.sdk.common

import android.content.Context
import java.io.File

internal fun Context.getCachedDeviceCapabilityListFile() = File(
    filesDir, when (currentDeviceType()) {
        DeviceType.ANDROID -> "android_device_capabilities"
        DeviceType.ANDROIDTV -> "androidtv_device_capabilities"
        DeviceType.FIRETV -> "firetv_device_capabilities"
    }
)
