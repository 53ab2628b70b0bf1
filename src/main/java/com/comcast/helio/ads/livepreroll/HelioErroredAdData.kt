/*
 * Identifies an ad break and, optionally, the ad that errored.
 */
package com.comcast.helio.ads.livepreroll

data class HelioErroredAdData(val adBreakId: String, val adId: String?)
