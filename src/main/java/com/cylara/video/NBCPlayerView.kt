/*
 * Player view that pauses and then releases its attached player whenever the view leaves the
 * window.
 */
package com.cylara.video

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerView

class NBCPlayerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PlayerView(context, attrs, defStyleAttr) {

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    player?.pause()
    player?.release()
  }
}
