/*
 * Exposes a [Player] through the PlaybackController and VolumeController interfaces: every call
 * and the volume property are passed straight to the wrapped player, and nothing is stored here.
 */
package com.comcast.helio.player

import com.comcast.helio.controllers.PlaybackController
import com.comcast.helio.controllers.VolumeController
import com.comcast.helio.player.interfaces.Player

/** Transport and volume controls of a [Player]. */
internal class PlayerPlaybackController(private val player: Player) : PlaybackController, VolumeController {
    override fun play() = player.play()

    override fun pause() = player.pause()

    override fun stop() = player.stop()

    /**
     * A null optShouldForceStop is passed on unchanged, and the player decides how to treat it.
     */
    override fun seekTo(position: Long, optShouldForceStop: Boolean?) = player.seekTo(position, optShouldForceStop)

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    override fun getVolume(): Float = player.volume
}
