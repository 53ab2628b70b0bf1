/*
 * Wraps one MediaLoadStatus. Two events are equal and share a hash code whenever their statuses
 * are equal, so the type works as a set member or map key.
 */
package com.comcast.helio.subscription

import com.comcast.helio.source.MediaLoadStatus

class VideoLoadStatusChangedEvent(val loadStatus: MediaLoadStatus) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is VideoLoadStatusChangedEvent) {
      return false
    }
    return loadStatus == other.loadStatus
  }

  override fun hashCode(): Int {
    return loadStatus.hashCode()
  }

  override fun toString(): String {
    return "VideoLoadStatusChangedEvent(loadStatus=$loadStatus)"
  }
}
