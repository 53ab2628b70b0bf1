package events

import app.media.EventType

/** A tap on a navigation bar destination. */
object NavigationBarClick : EventType()
