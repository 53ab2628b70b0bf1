package app.ui.events

/** An error the Watch tab reports to its screen. */
data class WatchErrorEvent(val error: Throwable)
