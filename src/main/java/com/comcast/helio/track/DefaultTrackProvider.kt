/*
 * Answers track queries by reading a TrackInfoContainer and narrowing its generic Track results to
 * the video, audio or text interfaces. Current tracks are cast, so a stored entry of another type
 * would throw ClassCastException. Available lists are filtered by type instead, so mismatched
 * entries are dropped without error.
 */
package com.comcast.helio.track

/**
 * [TrackProvider] implementation backed by a [TrackInfoContainer]
 */
internal class DefaultTrackProvider(
  private val trackInfoContainer: TrackInfoContainer
) : TrackProvider {

  override fun getCurrentVideoTrack(): VideoTrack? {
    return trackInfoContainer.getCurrentTrackByType(TrackType.VIDEO) as VideoTrack?
  }

  override fun getCurrentAudioTrack(): AudioTrack? {
    return trackInfoContainer.getCurrentTrackByType(TrackType.AUDIO) as AudioTrack?
  }

  override fun getCurrentTextTrack(): TextTrack? {
    return trackInfoContainer.getCurrentTrackByType(TrackType.TEXT) as TextTrack?
  }

  override fun getAvailableVideoTracks(): List<VideoTrack> {
    return trackInfoContainer.getAvailableVideoTracks().filterIsInstance<VideoTrack>()
  }

  override fun getAvailableAudioTracks(): List<AudioTrack> {
    return trackInfoContainer.getAvailableAudioTracks().filterIsInstance<AudioTrack>()
  }

  override fun getAvailableTextTracks(): List<TextTrack> {
    return trackInfoContainer.getAvailableTextTracks().filterIsInstance<TextTrack>()
  }
}
