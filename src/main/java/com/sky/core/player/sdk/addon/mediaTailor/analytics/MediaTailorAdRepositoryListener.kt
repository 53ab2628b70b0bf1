/*
 * Callback contract for being told that the collections of VMAP ad breaks and non-linear ad data
 * have changed.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData

internal interface MediaTailorAdRepositoryListener {
    fun adBreakListDidChange(vmapAdBreaks: Collection<VmapAdBreak>, vmapNonLinearAdData: Collection<VmapNonLinearAdData>)
}
