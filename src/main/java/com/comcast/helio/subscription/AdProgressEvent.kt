/*
 * Event reporting a position and a duration in milliseconds for one ad in a break. Both numbers
 * are private, so outside code sees them only through toString, equals and hashCode.
 */
package com.comcast.helio.subscription

class AdProgressEvent(val adBreakId: String, val adId: String, private val adPositionMs: Long, private val adDurationMs: Long) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdProgressEvent) return false
    if (adBreakId != other.adBreakId) return false
    if (adId != other.adId) return false
    if (adPositionMs != other.adPositionMs) return false
    if (adDurationMs != other.adDurationMs) return false
    return true
  }

  override fun hashCode(): Int {
    var result = adBreakId.hashCode()
    result = 31 * result + adId.hashCode()
    // Long.hashCode folds the high and low 32 bits together with xor, so 5000 hashes to 5000. The
    // result is then 31 times the previous value plus 5000.
    result = 31 * result + adPositionMs.hashCode()
    result = 31 * result + adDurationMs.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdProgressEvent(adBreakId=$adBreakId, adId=$adId, adPositionMs=$adPositionMs, adDurationMs=$adDurationMs)"
  }


}
