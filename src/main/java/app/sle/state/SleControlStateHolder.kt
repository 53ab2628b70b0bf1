package app.sle.state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the live-event (SLE) control bar is up. While it is, leaving the app pauses the video
 * instead of taking it into picture-in-picture.
 */
class SleControlStateHolder {
    val showSleBar = MutableStateFlow(false)
}
