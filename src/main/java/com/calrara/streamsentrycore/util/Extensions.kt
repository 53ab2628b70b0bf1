package com.calrara.streamsentrycore.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup

/**
 * Returns PackageInfo for a given Package name
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 adds the long-flags overload and deprecates the int one.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
    }

/**
 * Returns Version Code for a given Package information
 */
fun PackageInfo.getVersionCodeCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // toInt keeps only the low 32 bits, so any major version in the upper bits is dropped.
        longVersionCode.toInt()
    } else {
        @Suppress("DEPRECATION") versionCode
    }
}

/**
 * Removes this view from its parent
 */
fun View.removeFromParent() {
    (this.parent as? ViewGroup)?.removeView(this)
}
