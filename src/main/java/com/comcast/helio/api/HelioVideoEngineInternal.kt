/*
 * Implements the engine contract by delegation. Track choices and language preferences go to the
 * track wrapper; play, pause, stop and seek go to the playback controller; and volume goes to the
 * volume controller. Loading, retry, frame counts, positions, duration and the seekable range come
 * from the player. Subtitle styling calls reach the player only when it also implements
 * SubtitlePlayer, and release shuts down both the player and the event subscription manager.
 */
package com.comcast.helio.api

import com.comcast.helio.controllers.PlaybackController
import com.comcast.helio.controllers.VolumeController
import com.comcast.helio.performance.PerformanceMetricsCollector
import com.comcast.helio.player.interfaces.Player
import com.comcast.helio.player.interfaces.SubtitlePlayer
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.track.Track
import com.comcast.helio.track.TrackWrapper
import com.google.android.exoplayer2.ui.CaptionStyleCompat

internal class HelioVideoEngineInternal(
  private val player: Player,
  private val trackWrapper: TrackWrapper,
  private val playbackController: PlaybackController,
  private val volumeController: VolumeController,
  private val eventSubscriptionManager: EventSubscriptionManager,
  @Suppress(names = ["unused"]) private val performanceMetricsCollector: PerformanceMetricsCollector
) : HelioVideoEngine {

  /**
   * Read once at construction, so getTrackProvider returns the provider the wrapper held at that
   * moment.
   */
  private val trackProvider = this.trackWrapper.trackProvider

  override fun selectTrack(track: Track) {
    this.trackWrapper.selectTrack(track)
  }

  override fun clearTrack(track: Track) {
    this.trackWrapper.clearTrack(track)
  }

  override fun getTrackProvider() = this.trackProvider

  /**
   * The as? cast yields null when the player does not implement SubtitlePlayer, which turns the
   * styling calls below into no-ops.
   */
  private val Player.subtitlePlayer get() = this as? SubtitlePlayer

  override fun disableSubtitles(disabled: Boolean) {
    this.trackWrapper.disableSubtitles(disabled)
  }

  override fun setPreferredTextLanguage(language: String?) {
    this.trackWrapper.setPreferredTextLanguage(language)
  }

  override fun setPreferredAudioLanguage(language: String) {
    this.trackWrapper.setPreferredAudioLanguage(language)
  }

  override fun setApplyEmbeddedSubtitleStyle(enabled: Boolean) {
    this.player.subtitlePlayer?.setApplyEmbeddedSubtitleStyle(applyEmbeddedStyles = enabled)
  }

  override fun setSubtitleAppearance(
    captionStyleCompat: CaptionStyleCompat,
    subtitleBottomPaddingPercentage: Float?,
    playerViewHeight: Int
  ) {
    this.player.subtitlePlayer?.setSubtitleAppearance(
      captionStyleCompat = captionStyleCompat,
      subtitleBottomPaddingPercentage = subtitleBottomPaddingPercentage,
      playerViewHeight = playerViewHeight
    )
  }

  override fun setSubtitleVerticalOffset(offset: Int) {
    this.player.subtitlePlayer?.setSubtitleVerticalOffset(verticalOffset = offset)
  }

  override fun setMaxAudioChannelCount(numberOfAudioChannels: Int) {
    this.trackWrapper.setMaxAudioChannelCount(numberOfAudioChannels)
  }

  override fun retry(playWhenReady: Boolean) {
    this.player.retry(playWhenReady)
  }

  override fun load() {
    this.player.load()
  }

  /**
   * Not part of HelioVideoEngine; it sets the player's play-when-ready flag directly instead of
   * going through the playback controller.
   */
  fun setPlayWhenReady(playWhenReady: Boolean) {
    this.player.setPlayWhenReady(playWhenReady)
  }

  override fun play() {
    this.playbackController.play()
  }

  override fun pause() {
    this.playbackController.pause()
  }

  override fun stop() {
    this.playbackController.stop()
  }

  /**
   * The important flag is passed through unchanged, including null.
   */
  override fun seekTo(timestamp: Long, important: Boolean?) {
    this.playbackController.seekTo(timestamp, important)
  }

  override fun setVolume(volume: Float) {
    this.volumeController.setVolume(volume)
  }

  override fun getVolume() = this.volumeController.getVolume()

  override fun renderedFramesCount() = this.player.renderedFramesCount

  override fun defaultWindowPositionMs() = this.player.defaultPositionMs

  /**
   * Unlike the neighbouring getters, which read player properties, this one calls a player
   * function.
   */
  override fun playbackPositionMs() = this.player.playbackPositionMs()

  override fun getDurationMs(): Long = this.player.durationMs

  override fun getCurrentLiveOffsetMs(): Long? = this.player.currentLiveOffsetMs

  override fun getSeekableTimeRange() = this.player.seekableTimeRange

  /**
   * The player is released before the event subscription manager.
   */
  override fun release() {
    this.player.release()
    this.eventSubscriptionManager.release()
  }
}
