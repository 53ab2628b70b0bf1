/*
 * Relays Media3 player events to optional callbacks and keeps the bound view's screen awake while
 * playback is active. Callers set the player, view and lambdas as properties, and any left null
 * are skipped. release clears all of them, so the listener holds on to no view or callback.
 */
package com.cylara.video

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup

class NBCExoPlayerListener : Player.Listener {
  var player: NBCExoPlayer? = null
  var view: View? = null
  var captionsListener: ((v: CueGroup) -> Unit)? = null
  var errorListener: ((v : PlaybackException) -> Unit)? = null
  var idleListener: (() -> Unit)? = null
  var bufferingListener: (() -> Unit)? = null
  var readyListener: (() -> Unit)? = null
  var endedListener: (() -> Unit)? = null

  override fun onCues(cueGroup: CueGroup) {
    captionsListener?.invoke(cueGroup)
  }

  override fun onPlayerError(error: PlaybackException) {
    errorListener?.invoke(error)
  }

  override fun onPlaybackStateChanged(@Player.State state: Int) {
    when (state) {
      Player.STATE_IDLE -> {
        view?.keepScreenOn = false
        idleListener?.invoke()
      }
      Player.STATE_ENDED -> {
        view?.keepScreenOn = false
        endedListener?.invoke()
      }
      Player.STATE_BUFFERING -> {
        // Buffering counts as active playback, so the screen stays on.
        view?.keepScreenOn = true
        bufferingListener?.invoke()
      }
      Player.STATE_READY -> {
        // A ready player that is paused (playWhenReady false), or no player set at all, lets the
        // screen sleep.
        view?.keepScreenOn = player?.playWhenReady ?: false
        readyListener?.invoke()
      }
    }
  }

  fun release() {
    player = null
    view = null
    captionsListener = null
    errorListener = null
    idleListener = null
    bufferingListener = null
    readyListener = null
    endedListener = null
  }
}
