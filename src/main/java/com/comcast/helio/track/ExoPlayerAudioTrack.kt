/*
 * Exposes an ExoPlayer Format as a Helio audio track, copying its mime type, bitrate, language,
 * channel count, role flags and codec once at construction. A missing mime type or language
 * becomes an empty string, while the codec stays nullable. Equality and hashing use the format and
 * the track data.
 */
package com.comcast.helio.track

import com.google.android.exoplayer2.Format

/**
 * ExoPlayer based implementation of Helio [AudioTrack]
 *
 * @property[trackFormat] Exoplayer [Format]
 * @property[exoTrackData] [Track] and [TrackSelection] information pair from ExoPlayer.
 */
class ExoPlayerAudioTrack(
  private val trackFormat: Format,
  override val exoTrackData: ExoTrackData,
) : AudioTrack, ExoTrack {

  override val mimeType = trackFormat.sampleMimeType.orEmpty()

  /**
   * The id is the track data's hash code as text, so tracks with equal track data share an id.
   * TrackInfoContainer keys available audio tracks by this id, so a later one replaces an earlier
   * one.
   */
  override val id = exoTrackData.hashCode().toString()

  override val bitrate: Int = trackFormat.bitrate

  override val language: String = trackFormat.language.orEmpty()

  override val channelCount: Int = trackFormat.channelCount

  override val roleFlags: Int = trackFormat.roleFlags

  override val codec: String? = trackFormat.codecs

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ExoPlayerAudioTrack) {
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
    return "ExoPlayerAudioTrack(trackFormat=$trackFormat, exoTrackData=$exoTrackData)"
  }
}
