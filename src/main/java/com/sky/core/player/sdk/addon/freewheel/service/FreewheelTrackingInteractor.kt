/*
 * Declares how tracking events are fired for an ad break, a linear ad and a non-linear ad: each
 * call selects the events matching a tracking type and takes a timeout for the requests.
 */
package com.sky.core.player.sdk.addon.freewheel.service

import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData

internal interface FreewheelTrackingInteractor {

    suspend fun triggerAdBreakTrackingEvent(adBreak: VmapAdBreak, trackingType: TrackingType, timeout: Long)

    suspend fun triggerAdTrackingEvent(ad: VastAdData, trackingType: TrackingType, timeout: Long)

    suspend fun triggerNonLinearAdTrackingEvent(ad: VmapNonLinearAdData, trackingType: TrackingType, timeout: Long)
}
