package com.comcast.helio.subscription

/**
 * Event that is fired when there is a change in volume. The new volume is indicated by [volume].
 */
class VolumeChangedEvent(val volume: Float) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is VolumeChangedEvent) {
      return false
    }
    // Float.equals rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, consistent with
    // hashCode.
    if (!volume.equals(other.volume)) return false
    return true
  }

  override fun hashCode(): Int {
    return volume.hashCode()
  }

  override fun toString(): String {
    return "VolumeChangedEvent(volume=$volume)"
  }
}
