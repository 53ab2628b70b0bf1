/*
 * Passes only the combined field of the captured Bitrate to the listener's playbackBitrateChanged
 * callback, dropping any other fields.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

internal class BitrateChangedAction(
    private val bitrate: PlayerEngineItemImpl.Bitrate
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.playbackBitrateChanged(bitrate.combined)
    }
}
