/*
 * Reports the playback position in fractional seconds: 12,750 ms gives 12.75, and no player gives
 * 0.0.
 */
package com.vl.talrebex.playersdk.views


class PlayerPositionSeconds(private val vlPlayer: VLPlayer) : () -> Double {
    override fun invoke(): Double = (vlPlayer.player?.currentPosition ?: 0L) / 1000.0
}
