package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

/** What the MediaTailor advert service and its analytics tell the add-on that made them. */
internal interface MediaTailorAddonCallbackDelegate {
    fun onAdvertTrackingFailed(error: Throwable)

    fun onLivePrerollVmapAdBreaksReceived(livePreroll: List<VmapAdBreak>)
}
