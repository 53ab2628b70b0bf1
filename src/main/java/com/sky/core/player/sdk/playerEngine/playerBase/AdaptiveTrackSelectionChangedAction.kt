/*
 * Wraps one AdaptiveTrackSelectionInfo captured at construction and, when invoked with a listener,
 * forwards it unchanged to onAdaptiveTrackSelectionInfoChanged.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo

internal class AdaptiveTrackSelectionChangedAction(
    private val info: AdaptiveTrackSelectionInfo
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.onAdaptiveTrackSelectionInfoChanged(info)
    }
}
