/*
 * Builds a prefetching controller for a session item. It first asks the shared prefetch container
 * for a controller already held for that item and releases it. The new controller combines a
 * SessionPrecursor resolved from DI with the given args, the args' async coroutine scope and that
 * same container.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.PrefetchingControllerArgs
import com.sky.core.player.sdk.prefetch.PrefetchContainer
import com.sky.core.player.sdk.prefetch.PrefetchingControllerImpl
import com.sky.core.player.sdk.prefetch.PrefetchingControllerInternal
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Create DiInstance of Prefetching Controllers
 */
internal class PrefetchingControllerFactory(private val di: DIAware) {
    /** Tag for CvLog */
    private val tag = PrefetchingControllerFactory::class.java.simpleName

    /**
     * Resolved lazily from DI on first use, then reused for every controller this factory creates.
     */
    private val prefetchContainer: PrefetchContainer by di.instance()

    /**
     * Creates PrefetchingController instance from DI
     */
    @Suppress("demeterofLaw", "maxLineLength")
    fun createController(prefetchingControllerArgs: PrefetchingControllerArgs): PrefetchingControllerInternal {
        // search for old controller and cancel it
        val oldController = prefetchContainer.getSessionOrNull(prefetchingControllerArgs.sessionItem)

        if (oldController == null) {
            CvLog.d(tag) { "creating new prefetching controller" }
        } else {
            CvLog.d(tag) { "creating new prefetching controller and cancelling the existing one" }
            // The old controller for the same session item is released before its replacement is
            // built, not after.
            oldController.release()
        }

        // The args are passed as the DI factory argument when resolving the SessionPrecursor.
        return PrefetchingControllerImpl(
            di.direct.instance<PrefetchingControllerArgs, SessionPrecursor>(arg = prefetchingControllerArgs),
            prefetchingControllerArgs.asyncCoroutineScope,
            prefetchContainer
        )
    }
}
