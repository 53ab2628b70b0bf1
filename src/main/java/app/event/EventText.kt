/*
 * Holds the three text strings shown for an event.
 */
package app.event

data class EventText(
    val overlayTitle: String,
    val overlaySubtitle: String,
    val commentsButtonText: String
)
