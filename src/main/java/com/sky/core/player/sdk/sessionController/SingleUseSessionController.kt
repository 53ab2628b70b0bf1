/*
 * Forwards every SessionControllerInternal call to the wrapped controller until shutdown clears
 * the reference. Each call reads the reference through the sessionController getter. That getter
 * logs a warning on every access after shutdown.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.cvLogger.CvLog

/**
 * Wraps a [SessionControllerInternal] so that every call becomes a no-op once [shutdown] has been called.
 */
class SingleUseSessionController(sessionController: SessionControllerInternal) : SessionControllerInternal {
  private var ref: SessionControllerInternal? = sessionController

  private val sessionController
    get() = ref.also {
      if (it == null) {
        CvLog.w("SessionController", IllegalStateException("SessionController has been shutdown and method is now noop"))
      }
    }

  override fun disableSubtitles() {
    sessionController?.disableSubtitles()
  }

  override fun getCurrentPosition(): Long {
    // After shutdown there is no controller, so the position falls back to 0.
    return sessionController?.getCurrentPosition() ?: 0
  }

  override fun mute(on: Boolean) {
    sessionController?.mute(on)
  }

  override fun pause() {
    sessionController?.pause()
  }

  override fun play() {
    sessionController?.play()
  }

  override fun resume() {
    sessionController?.resume()
  }

  override fun seek(positionInMilliseconds: Long, exact: Boolean, onEnforcedAds: (List<Ad>) -> Unit) {
    sessionController?.seek(positionInMilliseconds, exact, onEnforcedAds)
  }

  override fun seekToLive() {
    sessionController?.seekToLive()
  }

  override fun selectAudio(audioId: Int) {
    sessionController?.selectAudio(audioId)
  }

  override fun selectSubtitle(subtitleId: Int) {
    sessionController?.selectSubtitle(subtitleId)
  }

  override fun setVolume(volume: Float) {
    sessionController?.setVolume(volume)
  }

  /**
   * The wrapped controller is shut down before the reference is cleared. A second shutdown only
   * logs the warning.
   */
  override fun shutdown() {
    this.sessionController?.shutdown()
    ref = null
  }

  override fun stop() {
    sessionController?.stop()
  }
}
