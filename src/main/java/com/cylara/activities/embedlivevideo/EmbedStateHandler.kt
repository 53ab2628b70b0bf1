/*
 * Contract for applying embedded live video state changes to a tile, tracking system
 * picture-in-picture, and restoring, stopping or releasing playback later in the lifecycle.
 */
package com.cylara.activities.embedlivevideo

import com.cylara.databinding.TileLiveVideoModuleBinding
import com.cylara.views.EmbedLiveOverlayManager
import com.cylara.views.EmbedLiveView
import com.cylara.views.PlayerControllerActions.DisplayMode

interface EmbedStateHandler {
    fun handleStateChanged(
        manager: EmbedLiveOverlayManager,
        ssEmbedView: EmbedLiveView,
        state: EmbedVideoState,
        binding: TileLiveVideoModuleBinding?,
        displayMode: DisplayMode
    )

    fun enterSystemPip()
    fun exitSystemPip()
    fun isInSystemPip(): Boolean
    fun isActive(): Boolean
    fun restore()
    fun stop()
    fun release()
}
