package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.PlaybackSpeedChangedEvent

/**
 * Dispatches a listener callback reflecting a change in playback speed.
 *
 * This class is used to propagate playback speed changes to all registered [PlayerEngineItemListener]s
 * by reading speed and timestamp information from the provided [PlaybackSpeedChangedEvent].
 *
 * Implements [(PlayerEngineItemListener) -> Unit] to be used for dispatching during playback updates.
 *
 * @property event The [PlaybackSpeedChangedEvent] containing timing and speed metadata.
 */
internal class PlaybackSpeedChangeAction(private val event: PlaybackSpeedChangedEvent) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        // A missing event time throws NullPointerException here, and this listener and any later
        // ones are not called.
        val eventTime = event.eventTime!!
        listener.onPlaybackSpeedChanged(eventTime.realtimeMs, event.playbackSpeed)
    }
}
