/*
 * Turns a playlist URL into a MediaSource with a preconfigured factory, and registers the listener
 * on the new source so its events arrive through the given handler.
 */
package com.comcast.helio.source.offline

import android.net.Uri
import android.os.Handler
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource

class OfflineMediaSourceBuildStrategy(private val playlistUrl: String, private val offlineMediaSourceFactory: MediaSource.Factory, private val handler: Handler, private val listener: HelioMediaSourceEventListener) {

  fun buildMediaSource(): MediaSource {
    // Every call creates a separate source from the same URL.
    val mediaSource = offlineMediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(playlistUrl)))
    mediaSource.addEventListener(handler, listener)
    return mediaSource
  }
}
