/*
 * Passes each precursor response either to the emitter or into a queue, depending on the mode that
 * init set. Sent responses go through an unlimited channel that one coroutine on the args' scope
 * drains, so emitter.emit sees them in send order. Queued responses also add startup events to
 * prefetchStates. replayResponseQueue switches to direct sending and moves the queue into the
 * channel, while clearResponseQueue drops the queue, the events and the stages.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.sdk.data.PrecursorResponseDispatcherArgs
import com.sky.core.player.sdk.log.AddonEventType
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.RequestEventType
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

internal class PrecursorResponseDispatcherImpl(
    args: PrecursorResponseDispatcherArgs,
    private val emitter: PrecursorSessionEmitter = PrecursorSessionEmitterImpl(),
) : PrecursorResponseDispatcher {

    private var isPrefetchSession = false
    private val responseQueue = ConcurrentLinkedQueue<PrecursorSessionResponse>()
    private val stages = CopyOnWriteArrayList<PrefetchStage>()

    /** Responses go out one at a time, in the order they were given. */
    private val outgoing = Channel<PrecursorSessionResponse>(Channel.UNLIMITED)

    init {
        args.asyncCoroutineScope.launch {
            for (response in outgoing) emitter.emit(response)
        }
    }

    override val analyticsPrefetchStages: List<PrefetchStage> get() = stages.toList()

    override val prefetchStates: Queue<Event> = ConcurrentLinkedQueue()

    override fun init(isPrefetchSession: Boolean) {
        this.isPrefetchSession = isPrefetchSession
    }

    /**
     * Shares a lock with replayResponseQueue, so a response either lands in the queue before the
     * replay drains it or is sent after it. None is left behind, and none overtakes the queued
     * ones.
     */
    @Synchronized
    override fun emitOrCache(response: PrecursorSessionResponse) {
        if (isPrefetchSession) {
            responseQueue.add(response)
            recordStartupEvent(response)
        } else {
            // On an unlimited channel, trySend does not suspend and fails only once the channel is
            // closed.
            outgoing.trySend(response)
        }
    }

    override fun recordAnalyticsStage(stage: PrefetchStage) {
        stages.add(stage)
    }

    override fun shouldReplayPrecursorResponses(): Boolean = responseQueue.isNotEmpty()

    @Synchronized
    override fun replayResponseQueue() {
        isPrefetchSession = false
        // poll gives null on an empty queue, which ends the loop; queued A then B are sent as A
        // then B.
        while (true) outgoing.trySend(responseQueue.poll() ?: break)
    }

    override fun clearResponseQueue() {
        responseQueue.clear()
        prefetchStates.clear()
        stages.clear()
    }

    override fun listenForPrecursorEvents(): ListenScope<PrecursorSessionResponse> = emitter.listen()

    private fun recordStartupEvent(response: PrecursorSessionResponse) {
        // Only state updates and Success give an event, and Success counts as the ads request
        // having responded; other responses record nothing.
        val event = when (response) {
            is PrecursorSessionResponse.PrecursorSessionStateUpdate -> when (response.state) {
                PrecursorSessionState.AddonManagerInitStart -> Event.Addon(AddonEventType.Loading)
                PrecursorSessionState.AnalyticsAddonsStarted -> Event.Addon(AddonEventType.Loaded)
                PrecursorSessionState.MakingPlayoutRequest -> Event.OVP(RequestEventType.Requesting)
                PrecursorSessionState.ActivatingDrm -> Event.DRM(RequestEventType.Requesting)
                PrecursorSessionState.FetchingAds -> Event.Ads(RequestEventType.Requesting)
            }
            is PrecursorSessionResponse.Success -> Event.Ads(RequestEventType.Responded)
            else -> null
        }
        event?.let { prefetchStates.add(it) }
    }
}
