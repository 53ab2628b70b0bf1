package com.sky.core.player.addon.common.ads

/** One open-measurement verification script of an ad: vendor, script URL and its parameters. */
data class AdVerificationData(
    val vendorKey: String?,
    val javascriptUrl: String?,
    val parameters: String?,
) {
    /** A script can be verified only with both its vendor and its URL. */
    val isValid: Boolean get() = vendorKey != null && javascriptUrl != null
}
