/*
 * Holds the ad breaks for a live preroll and an optional errored ad.
 */
package com.comcast.helio.ads.livepreroll

import com.comcast.helio.ads.AdBreak

data class HelioLivePrerollSetUpData(
  val helioAdBreaks: List<AdBreak>,
  val helioErroredAdData: HelioErroredAdData? = null
)
