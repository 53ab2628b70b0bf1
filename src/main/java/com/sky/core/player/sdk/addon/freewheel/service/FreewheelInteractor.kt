package com.sky.core.player.sdk.addon.freewheel.service

import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.FreewheelRequestParams
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData

/** The ad server: the ad document of a request, and the tracking of breaks and ads. */
internal interface FreewheelInteractor : FreewheelTrackingInteractor {
    /** The ad server's answer to [freewheelRequestParams]; a failed request throws. */
    suspend fun getAds(freewheelRequestParams: FreewheelRequestParams): String
}
