package pip

/** PiP playback was paused because the screen turned off. */
object ScreenOffPause
