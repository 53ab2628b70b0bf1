package events

import app.media.EventType

/** A user action with no more specific kind. */
object UserInteraction : EventType()
