package com.comcast.helio.ads.livepreroll

/**
 * The errored ad data is null unless one is given.
 */
internal data class HelioLivePrerollSetUpData(
  val helioAdBreaks: List<HelioAdBreak>,
  val helioErroredAdData: HelioErroredAdData? = null
)
