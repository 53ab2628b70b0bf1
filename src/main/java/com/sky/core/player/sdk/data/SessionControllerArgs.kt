/*
 * Bundles the item to play with its options, metadata, ad listeners and a no-argument clear
 * callback into one internal immutable value.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.prefetch.PrefetchingControllerInternal
import com.sky.core.player.sdk.sessionController.SessionEventListener

/**
 * The event listener and prefetching controller are nullable, so either may be absent.
 */
internal data class SessionControllerArgs(
    val sessionItem: SessionItem,
    val sessionOptions: SessionOptions,
    val sessionMetadata: SessionMetadata,
    val sessionEventListener: SessionEventListener?,
    val prefetchingController: PrefetchingControllerInternal?,
    val adListeners: List<com.sky.core.player.addon.common.ads.AdListener>,
    val clearSession: () -> Unit,
)
