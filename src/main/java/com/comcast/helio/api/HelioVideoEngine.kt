/*
 * Public playback engine contract that combines playback control, volume control and player data
 * queries with track selection, subtitle and audio-language preferences, subtitle styling, and the
 * load, retry and release lifecycle calls. setSubtitleAppearance defaults the bottom padding to
 * null and the player view height to one.
 */
package com.comcast.helio.api

import com.comcast.helio.controllers.PlaybackController
import com.comcast.helio.controllers.VolumeController
import com.comcast.helio.track.Track
import com.google.android.exoplayer2.ui.CaptionStyleCompat

interface HelioVideoEngine : PlaybackController, VolumeController, PlayerDataProvider {
  fun selectTrack(track: Track)
  fun clearTrack(track: Track)
  fun disableSubtitles(disabled: Boolean)
  fun setPreferredTextLanguage(language: String?)
  fun setPreferredAudioLanguage(language: String)
  fun setApplyEmbeddedSubtitleStyle(enabled: Boolean)
  fun setSubtitleAppearance(
    captionStyleCompat: CaptionStyleCompat,
    subtitleBottomPaddingPercentage: Float? = null,
    playerViewHeight: Int = 1
  )

  fun setSubtitleVerticalOffset(offset: Int)
  fun setMaxAudioChannelCount(numberOfAudioChannels: Int)
  fun retry(playWhenReady: Boolean)
  fun load()
  fun renderedFramesCount(): Int
  fun defaultWindowPositionMs(): Long
  fun playbackPositionMs(): Long
  fun release()
}
