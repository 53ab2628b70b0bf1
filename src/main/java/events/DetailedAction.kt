package events

import app.media.EventType

/** An action whose detail is appended to its name. */
data class DetailedAction(val detail: String?) : EventType()
