/*
 * Reports a timeline change with an optional event time and an integer reason code, compared and
 * hashed by both. A null event time hashes as 0, so two events with null times and the same reason
 * are equal.
 */
package com.comcast.helio.subscription

/**
 * Used when timeline changes.
 */
class TimelineChangedEvent(
  val eventTime: HelioEventTime?,
  val reason: Int
) : Event() {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TimelineChangedEvent) {
      return false
    }
    if (eventTime != other.eventTime) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    var result = eventTime?.hashCode() ?: 0
    result = 31 * result + reason.hashCode()
    return result
  }

  override fun toString(): String {
    return "TimelineChangedEvent(eventTime=$eventTime, reason=$reason)"
  }
}
