/*
 * Implements the API level check against the device's Build.VERSION.SDK_INT.
 */
package com.sky.core.player.sdk.util

import android.os.Build
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

@RestrictTo(LIBRARY_GROUP)
class SdkCheckerImpl : SdkChecker {
    override fun isAboveOrEquals(version: Int): Boolean {
        // The comparison is inclusive: on API 30, isAboveOrEquals(30) is true and
        // isAboveOrEquals(31) is false.
        return Build.VERSION.SDK_INT >= version
    }
}
