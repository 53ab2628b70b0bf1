/*
 * Holds constant build settings; only the debug flag, always false, is visible outside.
 */
package com.sky.core.player.sdk.multiplatform

internal object BuildKonfig {
    val isDebug: Boolean = false
    private val applePlatformName: String = "iOS"
    private val frameworkName: String = "AddonManager"
}
