package app.util7

import app.media.AnalyticsEvent
import app.media.AnalyticsKey

/** The names that Adobe hits give events and screens. */
object CommonUtils2 {

    /** The event type's words, then the screen, e.g. "navigation bar click:home". */
    fun describeEvent(event: AnalyticsEvent): String =
        event.type.javaClass.simpleName.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase() +
            formatSegment(event.findParamValue(AnalyticsKey.SCREEN_NAME))

    /** ":" and the value, or nothing when the value is missing or blank. */
    fun formatSegment(value: String?): String = if (value.isNullOrBlank()) "" else ":$value"

    /** The page name of the event's screen, or with [previous] of the screen before it. */
    fun describeScreen(event: AnalyticsEvent, previous: Boolean): String =
        "msnow:mobile:" + (event.findParamValue(if (previous) AnalyticsKey.PREVIOUS_SCREEN_NAME else AnalyticsKey.SCREEN_NAME) ?: "not available")
}
