package events

import app.media.EventType

/** An action on a piece of content. */
object ContentInteraction : EventType()
