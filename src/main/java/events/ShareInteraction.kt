package events

import app.media.EventType

/** Content was shared through the share sheet. */
object ShareInteraction : EventType()
