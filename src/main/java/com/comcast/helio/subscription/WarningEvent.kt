/*
 * Carries a recoverable exception plus an optional event time, with value equality over both. The
 * cause is compared with its own equals. The event time is compared null-safely, and a null time
 * hashes as 0.
 */
package com.comcast.helio.subscription

/**
 * Recoverable warning event.
 */
class WarningEvent(private val eventTime: HelioEventTime?, val cause: Exception) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is WarningEvent) {
      return false
    }
    if (eventTime != other.eventTime) return false
    if (cause != other.cause) return false
    return true
  }

  override fun hashCode(): Int {
    var result = eventTime?.hashCode() ?: 0
    result = 31 * result + cause.hashCode()
    return result
  }

  override fun toString(): String {
    return "WarningEvent(eventTime=$eventTime, cause=$cause)"
  }
}
