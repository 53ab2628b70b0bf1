package com.sky.core.player.sdk.addon.freewheel.data

/** An ad request to the ad server, as the URL that asks it. */
data class FreewheelRequestParams(val requestUrl: String)
