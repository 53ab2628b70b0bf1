/*
 * Event naming one ad inside an ad break. equals requires both adBreakId and adId to match, and
 * hashCode folds in adBreakId first and then adId.
 */
package com.comcast.helio.subscription

class AdCompleteEvent(val adBreakId: String, val adId: String) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdCompleteEvent) return false
    if (adBreakId != other.adBreakId) return false
    if (adId != other.adId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = adBreakId.hashCode()
    result = 31 * result + adId.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdCompleteEvent(adBreakId=$adBreakId, adId=$adId)"
  }

}
