package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import java.util.Queue

/**
 * Delivers a precursor's responses to its session. While the precursor prefetches (no session
 * yet), responses are kept instead and replayed once a session takes the prefetch over.
 */
internal interface PrecursorResponseDispatcher {
    /** The prefetch stages reached so far, oldest first. */
    val analyticsPrefetchStages: List<PrefetchStage>

    /** Startup events of the prefetch, for the session's video startup times. */
    val prefetchStates: Queue<Event>

    fun init(isPrefetchSession: Boolean)

    fun emitOrCache(response: PrecursorSessionResponse)

    fun recordAnalyticsStage(stage: PrefetchStage)

    fun shouldReplayPrecursorResponses(): Boolean

    fun replayResponseQueue()

    fun clearResponseQueue()

    fun listenForPrecursorEvents(): ListenScope<PrecursorSessionResponse>
}
