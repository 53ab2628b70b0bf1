/*
 * Supplies, as a callable, the fixed log text for cancelling a prefetch whose precache license has
 * expired.
 */
package com.sky.core.player.sdk.sessionController

internal object PrecacheLicenseExpiredLog : () -> String {
    override fun invoke(): String = "can't resume because precache license expired, cancel prefetch"
}
