package com.comcast.helio.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource

/** Builds the media source of a URL with a factory and attaches the event listener to it. */
open class UrlMediaSourceBuildStrategy(
    private val url: String,
    private val mediaSourceFactory: MediaSource.Factory,
    private val handler: Handler,
    private val listener: HelioMediaSourceEventListener,
) {
    open fun buildMediaSource(): MediaSource =
        mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(url))).also {
            it.addEventListener(handler, listener)
        }
}
