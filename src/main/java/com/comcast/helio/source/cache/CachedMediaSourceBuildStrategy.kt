package com.comcast.helio.source.cache

import android.os.Handler
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.UrlMediaSourceBuildStrategy
import com.google.android.exoplayer2.source.MediaSource

/** Builds the media source of cached (prefetched) media. */
class CachedMediaSourceBuildStrategy(
    streamUrl: String,
    mediaSourceFactory: MediaSource.Factory,
    handler: Handler,
    listener: HelioMediaSourceEventListener,
) : UrlMediaSourceBuildStrategy(streamUrl, mediaSourceFactory, handler, listener)
