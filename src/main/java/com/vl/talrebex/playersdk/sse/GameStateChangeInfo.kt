package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

/**
 * Payload of a GAME_STATE_CHANGE notification: the times of the game's states.
 */
@Keep
data class GameStateChangeInfo(
    val states: States? = null
)
