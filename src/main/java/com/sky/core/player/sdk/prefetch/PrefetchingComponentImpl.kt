/*
 * Runs one prefetch through the PrefetchManager for a given playout response, bookmark and cache
 * window, logging each response the manager reports and passing it on to the caller's callback. A
 * shared stop flag gates delivery: once stop has run, responses are still logged but are no longer
 * handed to the callback. The manager is stopped only after that flag is set.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import java.util.concurrent.atomic.AtomicBoolean

class PrefetchingComponentImpl(
    private val playoutResponse: PlayoutResponse,
    private val bookmarkMs: Long,
    private val cacheDurationFromBookmarkMs: Long,
    private val prefetchManager: PrefetchManager
) : PrefetchingComponent {

    companion object

    private val tag = PrefetchingComponentImpl::class.java.simpleName

    // prefetch can notify a completion, failure or item ready asynchronously
    // if stopped, don't notify anything back
    private val hasBeenStopped = AtomicBoolean(false)

    override fun start(prefetchEventListener: PrefetchEventListener?, callback: (PrefetchResponse) -> Unit) {
        prefetchManager.start(
            playoutResponse = playoutResponse,
            bookmarkMs = bookmarkMs,
            cacheDurationFromBookmarkMs = cacheDurationFromBookmarkMs,
            prefetchEventListener = prefetchEventListener
        ) { prefetchResponse ->
            when (prefetchResponse) {
                is PrefetchResponse.Completed -> {
                    CvLog.i(tag) { "Prefetch Completed" }
                }

                is PrefetchResponse.Failed -> {
                    CvLog.e(tag, prefetchResponse.exception) { "Prefetch Failed" }
                }

                is PrefetchResponse.PrefetchedItemReady -> {
                    CvLog.i(tag) { "Prefetched item is ready" }
                }
            }
            // The flag is read once per response, so whether a response is delivered depends on
            // whether stop has already run at that point.
            if(!hasBeenStopped.get()) {
                callback(prefetchResponse)
            }
        }
    }

    override fun stop() {
        // Set before the manager is stopped, so any response the manager reports while or after
        // stopping is dropped instead of delivered.
        hasBeenStopped.set(true)

        prefetchManager.stop(true)
    }
}
