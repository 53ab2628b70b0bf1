package pip

/** PiP playback was paused from the PiP pause action. */
object UserPause
