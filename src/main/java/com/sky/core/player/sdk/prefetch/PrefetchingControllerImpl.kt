/*
 * Tracks a session precursor while its prefetch is alive and reports activation and release to a
 * lifecycle observer. The constructor registers this controller as the precursor's event listener.
 * Each state change is recorded. Active triggers onActivate. Cancelled, Consumed or Failed trigger
 * onRelease and then detach the observer, the listener and the precursor, after which the
 * controller is defunct. release marks a still-held precursor Cancelled and closes it.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.sessionController.SessionPrecursor
import com.sky.core.player.sdk.sessionController.SessionPrecursorImpl
import kotlinx.coroutines.CoroutineScope

/**
 * Controller over a prefetching session precursor.
 *
 * Once the prefetch state becomes Cancelled, Consumed or Failed, the session precursor is dropped;
 * from then on getPrecursorOrNullAndWarning() logs a warning and returns null.
 */
internal class PrefetchingControllerImpl constructor(
    sessionPrecursor: SessionPrecursor,
    private val asyncCoroutineScope: CoroutineScope,
    lifecycleObserver: PrefetchingLifecycleObserver
) : PrefetchingControllerInternal, PrefetchEventListener {

    private companion object {
        private const val tag = "PrefetchingController"
    }

    override var sessionPrecursor: SessionPrecursor? = null

    /**
     * Null until the first state change arrives; while null, state reports Active.
     */
    private var lastUpdatedState: PrefetchState? = null

    private var prefetchingLifecycleObserver: PrefetchingLifecycleObserver? = null

    init {
        CvLog.d(tag) { "init..." }
        this.prefetchingLifecycleObserver = lifecycleObserver
        this.sessionPrecursor = sessionPrecursor.also {
            it.setControllerEventListener(this) // set eventListener for prefetchState change events
        }
    }

    private fun logDeathWarning() {
        // The reason comes from the last recorded state; a terminal state is expected here, since
        // only those drop the precursor.
        val reason = when (lastUpdatedState) {
            PrefetchState.Cancelled -> "was cancelled"
            PrefetchState.Consumed -> "was consumed"
            is PrefetchState.Failed -> "failed"
            else -> "has a bug (please report if you see this)"
        }

        CvLog.w(tag, IllegalStateException("Controller is defunct because: prefetch $reason"))
    }

    /**
     * Returns the precursor unchanged, logging the defunct warning when it has already been
     * dropped.
     */
    internal fun getPrecursorOrNullAndWarning(): SessionPrecursor? {
        return sessionPrecursor.also {
            if (it == null) {
                logDeathWarning()
            }
        }
    }

    override val state: PrefetchState
        get() = lastUpdatedState ?: PrefetchState.Active

    override fun onPrefetchStateChanged(prefetchState: PrefetchState) {

        CvLog.d(tag) { "onPrefetchStateChanged $prefetchState" }

        lastUpdatedState = prefetchState

        // The casts assume the precursor is a SessionPrecursorImpl, since the observer is given
        // its session item.
        if (prefetchState == PrefetchState.Active) {
            prefetchingLifecycleObserver?.onActivate(
                sessionItem = (sessionPrecursor as SessionPrecursorImpl).sessionItem,
                prefetchingController = this
            )
        } else if (prefetchState == PrefetchState.Cancelled || prefetchState == PrefetchState.Consumed || prefetchState is PrefetchState.Failed) {
            // The observer is notified before anything is cleared, so it still receives the
            // session item and this controller.
            prefetchingLifecycleObserver?.onRelease(
                sessionItem = (sessionPrecursor as SessionPrecursorImpl).sessionItem,
                prefetchingController = this
            )
            // Clearing the observer, then the listener, then the precursor means later events are
            // neither reported nor received, and getPrecursorOrNullAndWarning returns null from
            // now on.
            prefetchingLifecycleObserver = null
            sessionPrecursor?.setControllerEventListener(null)
            sessionPrecursor = null
        }
    }

    override fun onProgressUpdate(item: String, progress: Int) {
        // progress updates are ignored
    }

    override fun release() {
        CvLog.d(tag) { "release" }
        sessionPrecursor?.let {
            // The state is set to Cancelled before closing; if the precursor was already dropped,
            // release does nothing.
            it.updatePrefetchState(PrefetchState.Cancelled)
            it.close()
        }
    }

    interface PrefetchingLifecycleObserver {
        fun onActivate(sessionItem: SessionItem, prefetchingController: PrefetchingControllerInternal)
        fun onRelease(sessionItem: SessionItem, prefetchingController: PrefetchingControllerInternal)
    }

    /**
     * Uses the derived state, so a controller with no recorded change prints Active.
     */
    override fun toString(): String {
        return "PrefetchingController(state=$state)"
    }
}
