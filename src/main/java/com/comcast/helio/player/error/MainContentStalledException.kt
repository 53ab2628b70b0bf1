package com.comcast.helio.player.error

/** The playhead of the main content stopped moving for longer than the stall threshold. */
class MainContentStalledException(message: String = "Main content playback is stalled") : Exception(message)
