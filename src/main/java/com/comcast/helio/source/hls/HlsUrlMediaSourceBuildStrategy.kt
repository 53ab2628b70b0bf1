package com.comcast.helio.source.hls

import android.os.Handler
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.UrlMediaSourceBuildStrategy
import com.google.android.exoplayer2.source.MediaSource

/** Builds the media source of an HLS playlist URL. */
class HlsUrlMediaSourceBuildStrategy(
    playlistUrl: String,
    mediaSourceFactory: MediaSource.Factory,
    handler: Handler,
    listener: HelioMediaSourceEventListener,
) : UrlMediaSourceBuildStrategy(playlistUrl, mediaSourceFactory, handler, listener)
