package app.ui.util2

import app.events2.formatDayMonth
import app.events2.formatTime
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * An ISO-8601 instant as the live blog shows it: "March 10", or "March 10, 4:06 pm" with the time.
 * Text that is no instant is shown as it is.
 */
@OptIn(ExperimentalTime::class)
fun formatDate(date: String, withTime: Boolean): String {
    val moment = runCatching { Instant.parse(date) }.getOrNull() ?: return date
    return if (withTime) "${formatDayMonth(moment)}, ${formatTime(moment)}" else formatDayMonth(moment)
}
