/*
 * Implements DeviceContext on Android by passing the constructor's app and SDK strings straight
 * through to the interface properties and deriving the platform name from the device. The platform
 * name is computed on every read from the UI mode service and the package manager rather than
 * stored, so each access reflects the current Context.
 */
package com.sky.core.player.addon.common

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import okhttp3.OkHttpClient

/** @hide */
class DeviceContextImpl(
    val context: Context,
    private val userAgentString: String,
    override val sdkVersion: String,
    override val playerVersion: String,
    private val appName: String,
    private val appVersion: String,
    private val appBundleId: String,
    private val appBuildId: String,
    private val deviceLanguage: String,
    /**
     * Optional [OkHttpClient]; may be null.
     */
    val okHttpClient: OkHttpClient?,
) : DeviceContext {
    override val sdkName: String = "core-video-sdk-android"
    override val platformName: String
        get() {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            val packageManager = context.packageManager
            // If the UI mode service is unavailable, the safe cast yields null, the comparison is
            // false, and only the feature checks can produce a TV name.
            val isTV = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
            val isFireTV = packageManager.hasSystemFeature("amazon.hardware.fire_tv")
            val isChromecastStyle = packageManager.hasSystemFeature("com.google.android.tv")

            // Fire TV is tested first, so a Fire TV device that is also in television mode reports
            // "FireTV" rather than "AndroidTV".
            return when {
                isFireTV -> "FireTV"
                isTV || isChromecastStyle -> "AndroidTV"
                else -> "Android"
            }
        }
    override val userAgent: String = userAgentString
    override val applicationName: String = appName
    override val applicationVersion: String = appVersion
    override val applicationBundleId: String = appBundleId
    override val applicationBuildId: String = appBuildId
}
