/*
 * Exposes an ExoPlayer Format as a Helio video track, copying its values once at construction.
 * Equality and hashing use the format and the track data rather than the copied fields.
 */
package com.comcast.helio.track

import com.google.android.exoplayer2.Format

/**
 * ExoPlayer based implementation of Helio [VideoTrack].
 *
 * @property[trackFormat] Exoplayer [Format]
 * @property[exoTrackData] [Track] and [TrackSelection] information pair from ExoPlayer.
 */
class ExoPlayerVideoTrack(
  private val trackFormat: Format,
  override val exoTrackData: ExoTrackData,
) : VideoTrack, ExoTrack {

  private val mimeType = trackFormat.sampleMimeType.orEmpty()

  /**
   * Unlike the audio track, the id comes from the format's own id, with null becoming an empty
   * string. TrackInfoContainer keys video tracks by this id, so formats without an id overwrite
   * each other.
   */
  override val id = trackFormat.id.orEmpty()

  override val bitrate: Int = trackFormat.bitrate

  private val width = trackFormat.width

  private val height = trackFormat.height

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ExoPlayerVideoTrack) {
      return false
    }
    if (trackFormat != other.trackFormat) return false
    if (exoTrackData != other.exoTrackData) return false
    return true
  }

  override fun hashCode(): Int {
    var result = trackFormat.hashCode()
    result = 31 * result + exoTrackData.hashCode()
    return result
  }

  override fun toString(): String {
    return "ExoPlayerVideoTrack(trackFormat=$trackFormat, exoTrackData=$exoTrackData)"
  }
}
