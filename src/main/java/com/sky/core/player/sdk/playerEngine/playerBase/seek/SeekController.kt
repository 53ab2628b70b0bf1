/*
 * Declares the player engine's seek handling. Seeks are queued as position and payload pairs and
 * run through a seekAction callback. Seek events from the engine are handled using the state
 * history, the last play state and the ad breaks passed in. Listeners are reached through the
 * eventConsumer lists, and play state and playhead changes go back to the caller through
 * callbacks.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.seek

import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.subscription.SeekEvent
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.sessionController.StateHistory
import com.sky.core.player.sdk.time.SeekableTimeRange

/** Seeking in the player engine: queued seeks, seeks around ad breaks and the seek events. */
interface SeekController {
    /** The player position of the seek in progress, null when none is. */
    var seekingToInMillis: Long?

    fun updateSeekQueueAndExecute(updateSeekQueue: List<Pair<Long, Any?>>, seekAction: (Long, Any?) -> Unit)

    fun nextSeekQueueItem(): Pair<Long, Any?>?

    fun handleSeekEvent(
        seekEvent: SeekEvent,
        stateHistory: StateHistory,
        lastKnownPlayState: PlayerState?,
        adBreaks: List<AdBreakData>,
        eventConsumer: List<PlayerEngineItemListener>,
        lastKnownPlayheadReset: () -> Unit,
        lastKnownPlayStateCallback: (playbackState: PlayerState?) -> Unit,
        fireAdhocListenersAction: () -> Unit
    )

    fun handleSeekAfterAdBreak(adBreak: AdBreakData?, seekAction: (Long, Any?) -> Unit)

    fun seekToPlaybackStart(player: HelioVideoEngine?, eventConsumer: List<PlayerEngineItemListener>)

    fun skipAdSeek(player: HelioVideoEngine?, playerPositionInMillis: Long, listenerUpdateAction: () -> Unit)

    /**
     * Unlike skipAdSeek, which takes a player position, this takes a main content position
     * together with the ad breaks and the seekable range to place it against.
     */
    fun seekWithAdBreaks(
        player: HelioVideoEngine?,
        mainContentPositionInMillis: Long,
        exact: Boolean,
        adBreaks: List<AdBreakData>,
        currentSeekableTimeRange: SeekableTimeRange,
        lastKnownPlayStateCallback: (playbackState: PlayerState?) -> Unit,
        eventConsumer: List<PlayerEngineItemListener>
    )
}
