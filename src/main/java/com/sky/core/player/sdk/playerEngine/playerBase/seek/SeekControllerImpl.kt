/*
 * Keeps a queue of pending seek targets, drives the engine's seekTo, and turns engine seek events
 * into listener callbacks. updateSeekQueueAndExecute replaces the queue and runs its head at once;
 * later entries are taken by nextSeekQueueItem or handleSeekAfterAdBreak. handleSeekEvent maps the
 * stitched position to a main-content position through a pooled StitchedTimeline, notifies
 * listeners on STARTED and PROCESSED, and keeps each event so the next one can spot a seek that
 * ended where it started. seekingToInMillis is set by internalSeek and cleared when a seek is
 * processed.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.seek

import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.subscription.SeekEvent
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.sessionController.StateHistory
import com.sky.core.player.sdk.shared.StitchedTimeline
import com.sky.core.player.sdk.shared.StitchedUtils
import org.kodein.di.DI
import org.kodein.di.instance
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * SeekController defines the methods used for seeking in Player Engine. The class holding these functions can also hold state variables for seeking if needed
 */
abstract class SeekControllerImpl(private val kodein: DI) : SeekController {

    private val tag = SeekControllerImpl::class.java.simpleName
    /**
     * Non-null while a seek started by internalSeek is waiting; it is reset to null when a
     * PROCESSED event arrives.
     */
    override var seekingToInMillis: Long? = null
    /**
     * Each entry holds a target position and a payload that is passed back unchanged to
     * seekAction.
     */
    private val seekQueue by kodein.instance<Queue<Pair<Long, Any?>>>()
    /**
     * handleSeekEvent takes one timeline out and offers it back, so the pool stays at five;
     * remove() throws if the pool is ever empty.
     */
    protected val stitchedTimelinePool: Queue<StitchedTimeline> = ConcurrentLinkedQueue<StitchedTimeline>().also {
        repeat(5) { _ -> it.offer(StitchedTimeline()) }
    }
    /**
     * Holds the event from the previous handleSeekEvent call, including events seen while LOADING.
     */
    private var lastKnownSeekEvent: SeekEvent? = null

    override fun updateSeekQueueAndExecute(updateSeekQueue: List<Pair<Long, Any?>>, seekAction: (Long, Any?) -> Unit) {
        // The new list replaces any pending seeks instead of being appended to them, and only its
        // first entry runs now.
        seekQueue.clear()
        seekQueue.addAll(updateSeekQueue)
        seekQueue.poll()?.let { pair ->
            seekAction.invoke(pair.first, pair.second)
        }
    }

    override fun nextSeekQueueItem() = seekQueue.poll()

    private fun emitFakedPauseOrPlayingEventIfNeeded(
        seekEvent: SeekEvent,
        stateHistory: StateHistory,
        lastKnownPlayState: PlayerState?,
        eventConsumer: List<PlayerEngineItemListener>,
        lastKnownPlayStateCallback: (playbackState: PlayerState?) -> Unit
    ) {
        val _lastKnownSeekEvent: SeekEvent? = lastKnownSeekEvent
        if (_lastKnownSeekEvent != null) {
            val seekingStartedEvent = _lastKnownSeekEvent.state == SeekEvent.State.STARTED
            val positionMovedBackToSelf: Boolean =
                seekEvent.eventTime?.currentPlaybackPositionMs == _lastKnownSeekEvent.eventTime?.currentPlaybackPositionMs
            // True only when the player is SEEKING and the state before SEEKING was PAUSED or
            // PLAYING.
            val lastKnownStatePausedOrPlaying: Boolean = lastKnownPlayState == PlayerState.SEEKING && (
                stateHistory.penultimate() == PlayerState.PAUSED
                    || stateHistory.penultimate() == PlayerState.PLAYING
                )

            // For example, the previous event is STARTED at 5000 ms, this PROCESSED event is also
            // at 5000 ms, and the history ends PLAYING, SEEKING: listeners get PLAYING again and
            // the callback stores PLAYING.
            if (seekingStartedEvent && positionMovedBackToSelf && lastKnownStatePausedOrPlaying) {

                stateHistory.penultimate()?.let { previousState ->
                    CvLog.d(tag) { "Emitting fake ${previousState.name} event because of no-op seeking" }
                    eventConsumer.forEach { it.playbackStateChanged(previousState) }
                    lastKnownPlayStateCallback.invoke(previousState)
                }
            }
        }
    }

    override fun handleSeekEvent(
        seekEvent: SeekEvent,
        stateHistory: StateHistory,
        lastKnownPlayState: PlayerState?,
        adBreaks: List<AdBreakData>,
        eventConsumer: List<PlayerEngineItemListener>,
        lastKnownPlayheadReset: () -> Unit,
        lastKnownPlayStateCallback: (playbackState: PlayerState?) -> Unit,
        fireAdhocListenersAction: () -> Unit
    ) {
        // Events that arrive while LOADING fire no callbacks, but they are still stored at the end
        // of this method.
        if (lastKnownPlayState != PlayerState.LOADING) {
            fireAdhocListenersAction.invoke()
            // A missing or negative position counts as 0.
            val currentTimeMs: Long = maxOf(0L, seekEvent.eventTime?.currentPlaybackPositionMs ?: 0L)
            val stitchedTimeline =
                StitchedUtils.convertStitchedToMainContentPositionMillis(stitchedTimelinePool.remove(), adBreaks, currentTimeMs)
            stitchedTimelinePool.offer(stitchedTimeline)
            val mainContentTimeMs: Long = maxOf(0L, stitchedTimeline.mainContentPlaybackTimeMS)
            when (seekEvent.state) {
                SeekEvent.State.STARTED -> {
                    // The playhead is reset before listeners hear that the seek started.
                    lastKnownPlayheadReset.invoke()
                    for (eventListener in eventConsumer) {
                        eventListener.playbackSeekStarted(mainContentTimeMs, currentTimeMs)
                    }
                }

                SeekEvent.State.PROCESSED -> {
                    // The target is cleared before the faked state event and playerDidSeek run.
                    seekingToInMillis = null
                    emitFakedPauseOrPlayingEventIfNeeded(seekEvent, stateHistory, lastKnownPlayState, eventConsumer, lastKnownPlayStateCallback)
                    for (eventListener in eventConsumer) {
                        eventListener.playerDidSeek(mainContentTimeMs)
                    }
                }

                else -> Unit
            }
        }

        // This runs on every path, so the next event is always compared with the one just handled.
        lastKnownSeekEvent = seekEvent
    }

    override fun handleSeekAfterAdBreak(adBreak: AdBreakData?, seekAction: (Long, Any?) -> Unit) {
        // we immediately seek to the position that user wanted
        seekQueue.poll()?.let { pair ->
            if (adBreak != null && pair.first == adBreak.startTime)
                // A queued target equal to the break's start is dropped, since poll already
                // removed it. For example, with a break at 60000 and a queued 60000, no seek
                // happens.
                null
            else
                pair
        }?.let { pair ->
            seekAction.invoke(pair.first, pair.second)
        }
    }

    /**
     * Internal seek function, that signals to the engine a seek to the new position was requested.
     * Accepts either stitched or content time.
     */
    fun internalSeek(
        player: HelioVideoEngine?,
        playerPositionInMillis: Long,
        exact: Boolean,
        eventConsumer: List<PlayerEngineItemListener>
    ) {
        // The target is recorded before the engine is asked to seek.
        seekingToInMillis = playerPositionInMillis
        player?.seekTo(playerPositionInMillis, exact)
        eventConsumer.forEach {
            it.playbackStateChanged(PlayerState.SEEKING)
        }
    }

    override fun seekToPlaybackStart(player: HelioVideoEngine?, eventConsumer: List<PlayerEngineItemListener>) {
        // Queued seeks are discarded so none of them runs after the jump to 0.
        seekQueue.clear()
        internalSeek(player, 0L, true, eventConsumer)
    }

    /**
     * Unlike internalSeek, this leaves seekingToInMillis unchanged, emits no SEEKING state, and
     * passes no exact flag.
     */
    override fun skipAdSeek(player: HelioVideoEngine?, playerPositionInMillis: Long, listenerUpdateAction: () -> Unit) {
        player?.seekTo(playerPositionInMillis)
        listenerUpdateAction.invoke()
    }

    companion object
}
