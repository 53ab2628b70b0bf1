package com.sky.core.player.addon.common

/** What the add-ons may know of the device, the app and the SDK. */
interface DeviceContext {
    val sdkName: String
    val sdkVersion: String
    val playerVersion: String
    val platformName: String
    val userAgent: String
    val applicationName: String
    val applicationVersion: String
    val applicationBundleId: String
    val applicationBuildId: String
}
