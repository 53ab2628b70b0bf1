package com.comcast.helio.player.error

/** The playhead of the live pre-roll stopped moving for longer than the stall threshold. */
class LivePrerollStalledException(message: String = "Live preroll playback is stalled") : Exception(message)
