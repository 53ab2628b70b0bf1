/*
 * Builds text that prefixes the given detail as a failed CSAI call.
 */
package com.sky.core.player.sdk.sessionController

class CsaiAdsFailureMessage(private val msg: String) : () -> String {
    override fun invoke() = "CSAI call failed: $msg"
}
