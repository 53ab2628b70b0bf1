/*
 * Declares how a playback session is prepared before it starts. A suspending request produces a
 * PrecursorSessionResponse, which callers receive by subscribing rather than as a return value.
 * The precursor also exposes the addon, content and ad managers. It tracks prefetch state and
 * records Event entries along the way.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import com.sky.core.player.sdk.prefetch.PrefetchEventListener
import com.sky.core.player.sdk.prefetch.PrefetchState
import com.sky.core.player.sdk.prefetch.PrefetchedItem

import java.util.Queue

internal interface SessionPrecursor {
    /**
     * Every parameter has a default, so a plain call sends no session item, a default
     * OVPRequestParams, and a non-prefetch, non-retry request that initialises the addon manager.
     * The outcome arrives through subscribe.
     */
    suspend fun requestPrecursorResponse(
        sessionItem: SessionItem? = null,
        addonManagerDelegate: AddonManagerDelegate? = null,
        ovpRequestParams: OVPRequestParams = OVPRequestParams(),
        isPrefetchSession: Boolean = false,
        initialiseAddOnManager: Boolean = true,
        retry: Boolean = false
    )

    fun updateSessionOptions(newSessionOptions: SessionOptions)

    val addonManager: AddonManager

    /**
     * Returns the Event entries recorded during precursor work, as a java.util.Queue.
     */
    fun getPrecursorSessionStates(): Queue<Event>

    val sessionContentManager: SessionContentManager

    val sessionAdManager: SessionAdManager

    /**
     * Suspends until a ListenScope is ready; results of requestPrecursorResponse are read from it.
     */
    suspend fun subscribe(): ListenScope<PrecursorSessionResponse>

    fun close()

    fun updatePrefetchState(newState: PrefetchState)

    /**
     * The nullable parameter allows a null listener to be passed.
     */
    fun setControllerEventListener(prefetchEventListener: PrefetchEventListener?)

    /**
     * The nullable result lets callers handle a session item with nothing prefetched.
     */
    fun getPrefetchedItemOrNull(sessionItem: SessionItem): PrefetchedItem?

    fun hasPrefetchedResponses(sessionItem: SessionItem): Boolean
}
