/*
 * Pairs one advert with a VMAP ad break as a single value with data-class equality.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

internal data class MediaTailorAdTimingEvent(val adBreak: VmapAdBreak, val advert: VastAdData)
