/*
 * Event carrying an ad break id, an ad id and the IOException involved. equals also compares the
 * exception.
 */
package com.comcast.helio.subscription

import java.io.IOException

class AdInsertionFailureEvent(val adBreakId: String, val adId: String, val exception: IOException) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdInsertionFailureEvent) return false
    if (adBreakId != other.adBreakId) return false
    if (adId != other.adId) return false
    // IOException keeps Throwable's identity equality, so two events are equal only if they hold
    // the same exception object, not merely the same message.
    if (exception != other.exception) return false
    return true
  }

  override fun hashCode(): Int {
    var result = adBreakId.hashCode()
    result = 31 * result + adId.hashCode()
    result = 31 * result + exception.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdInsertionFailureEvent(adBreakId=$adBreakId, adId=$adId, exception=$exception)"
  }

}
