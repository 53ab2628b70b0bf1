/*
 * Declares the prefetch entry point. start caches content from a playout response at a bookmark
 * and reports outcomes through the callback, and stop ends it, optionally removing what was
 * cached.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.common.ovp.PlayoutResponse

interface PrefetchManager {

     /**
      * Start prefetching with [PlayoutResponse]
      */
     fun start(playoutResponse: PlayoutResponse,
               bookmarkMs: Long,
               cacheDurationFromBookmarkMs: Long,
               ssaiStreamUrl: String? = null,
               prefetchEventListener: PrefetchEventListener? = null,
               callback: (PrefetchResponse) -> Unit)

     /**
      * Stop current features of pre-cached content
      */
     fun stop(removeCachedResource: Boolean)
}
