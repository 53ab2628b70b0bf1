package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.data.SessionItem

/** The prefetches that are running or ready, looked up by session item. */
internal interface PrefetchContainer : PrefetchingControllerImpl.PrefetchingLifecycleObserver {
    fun getSessionOrNull(sessionItem: SessionItem): PrefetchingController?
}
