/*
 * Classifies the running device as Fire TV, Android TV or plain Android. The Fire TV check runs
 * first, so a Fire TV also reporting television UI mode counts as FIRETV.
 */
package com.sky.core.player.sdk.common

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.comcast.helio.hacks.Hacks

fun Context.currentDeviceType(): DeviceType {
    return when {
        isFireTV() -> DeviceType.FIRETV
        isAndroidTv() -> DeviceType.ANDROIDTV
        else -> DeviceType.ANDROID
    }
}

fun Context.isAndroidTv(): Boolean {
    val uiModeManager =
        getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
fun Context.isFireTV(): Boolean = Hacks.isAmazonFireTVDevice(this)
