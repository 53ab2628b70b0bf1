/*
 * Value-style event holding one ad break id. Equality and the hash depend solely on that id.
 */
package com.comcast.helio.subscription

class AdBreakStartedEvent(val adBreakId: String) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdBreakStartedEvent) return false
    if (adBreakId != other.adBreakId) return false
    return true
  }

  override fun hashCode(): Int {
    return adBreakId.hashCode()
  }

  override fun toString(): String {
    return "AdBreakStartedEvent(adBreakId=$adBreakId)"
  }

}
