/*
 * Holds two private build-time constants: an Apple platform name and a framework name.
 */
package com.sky.core.player.addon.common

/**
 * Build-time configuration values.
 */
@Suppress("UnusedPrivateProperty")
object BuildKonfig {
    private const val applePlatformName: String = "iOS"
    private const val frameworkName: String = "AddonManager"
}
