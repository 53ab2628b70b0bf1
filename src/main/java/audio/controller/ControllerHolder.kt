package audio.controller

/**
 * Holds a reference to the [AudioController].
 */
class ControllerHolder(val controller: AudioController)
