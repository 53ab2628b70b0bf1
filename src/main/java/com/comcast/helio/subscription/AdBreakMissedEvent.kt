/*
 * Event pairing an ad break id with a Reason that can be PlaybackNotReady or PlaybackFailed. Two
 * events are equal only when both the id and the reason match.
 */
package com.comcast.helio.subscription

class AdBreakMissedEvent(val adBreakId: String, val reason: Reason) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdBreakMissedEvent) return false
    if (adBreakId != other.adBreakId) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    var result = adBreakId.hashCode()
    // Example: if the id hashes to h and the reason to r, the result is 31*h + r, and it wraps
    // around on Int overflow.
    result = 31 * result + reason.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdBreakMissedEvent(adBreakId=$adBreakId, reason=$reason)"
  }

  enum class Reason {
    PlaybackNotReady,
    PlaybackFailed
  }
}
