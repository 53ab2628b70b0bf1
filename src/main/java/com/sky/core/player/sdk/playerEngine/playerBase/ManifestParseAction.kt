/*
 * Passes the total manifest load duration captured at construction, unchanged, to the listener's
 * onManifestLoadDurationReceived callback.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

internal class ManifestParseAction(
    private val totalManifestLoadDuration: Long
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.onManifestLoadDurationReceived(totalManifestLoadDuration)
    }
}
