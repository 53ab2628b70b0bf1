/*
 * Turns the player's integer playback states into an enum. Any value other than buffering, ready
 * or ended maps to IDLE.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.Player

/** The player's playback state. */
enum class PlayerState {
    IDLE, BUFFERING, READY, ENDED;

    companion object {
        /** Maps a Player.STATE_* value. */
        fun fromExoState(state: Int): PlayerState = when (state) {
            Player.STATE_BUFFERING -> BUFFERING
            Player.STATE_READY -> READY
            Player.STATE_ENDED -> ENDED
            else -> IDLE
        }
    }
}
