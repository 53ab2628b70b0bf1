package analytics

import app.media.EventType

/** A newsletter subscription went through. */
object NewsletterAction : EventType()
