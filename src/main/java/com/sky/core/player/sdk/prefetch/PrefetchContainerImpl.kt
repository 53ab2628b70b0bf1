/*
 * Keeps a thread-safe registry of prefetching controllers keyed by session item, filled and
 * emptied by lifecycle callbacks. onActivate registers a controller, onRelease drops it, and
 * getSessionOrNull looks one up. Every lookup compares keys with isSame instead of hash equality,
 * so each call scans all keys.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.sessionController.isSame
import java.util.concurrent.ConcurrentHashMap

internal class PrefetchContainerImpl : PrefetchContainer, PrefetchingControllerImpl.PrefetchingLifecycleObserver {
    private val tag = PrefetchContainerImpl::class.java.simpleName

    private val componentMap = ConcurrentHashMap<SessionItem, PrefetchingControllerInternal>()

    private fun add(sessionItem: SessionItem, prefetchingController: PrefetchingControllerInternal) {
        // A second controller for an item that isSame as a registered one is logged as an error
        // and dropped, and the first stays.
        if (!componentMap.has(sessionItem = sessionItem)) {
            componentMap[sessionItem] = prefetchingController
        } else {
            CvLog.e(tag = tag){"item already exists not added: $sessionItem"}
        }
    }

    // Keys are matched with isSame rather than equals
    private fun Map<SessionItem, *>.has(sessionItem: SessionItem): Boolean =
        keys.any { it.isSame(sessionItem) }

    override fun getSessionOrNull(sessionItem: SessionItem): PrefetchingController? =
        if (componentMap.has(sessionItem)) {
            componentMap.entries.firstOrNull { it.key.isSame(sessionItem) }?.value
        } else {
            CvLog.d(tag = tag){"getSessionOrNull returning null"}
            null
        }

    override fun onActivate(sessionItem: SessionItem, prefetchingController: PrefetchingControllerInternal) {
        CvLog.d(tag=tag){"onActivate $sessionItem"}
        add(sessionItem = sessionItem, prefetchingController)
    }

    override fun onRelease(sessionItem: SessionItem, prefetchingController: PrefetchingControllerInternal) {
        CvLog.d(tag=tag){"onRelease $sessionItem"}
        // Removal goes by the item alone, and every key matching by isSame is dropped.
        if (componentMap.has(sessionItem)) componentMap.keys.removeAll { it.isSame(sessionItem) }
    }

}
