@file:OptIn(ExperimentalTime::class)

package app.ui.util

import app.events2.formatDate
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** Dates that cards show under their titles. */
object TextValidator {
    /** An ISO-8601 time as the app's date ("Updated " first when [isUpdated]); text that is no such time is shown as it is. */
    fun formatDate(date: String, isUpdated: Boolean): String {
        val day = Instant.parseOrNull(date)?.let { formatDate(it) } ?: date
        return if (isUpdated) "Updated $day" else day
    }
}
