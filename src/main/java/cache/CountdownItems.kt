@file:OptIn(ExperimentalTime::class)

package cache

import app.model.AmaStatus
import app.model.MoreEvent
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** An AMA event with the sample title and media of MoreEvent, at the given times and status. */
fun createCountdownItem(
    id: String,
    status: AmaStatus,
    startTime: String,
    endTime: String,
    isCommentsOpen: Boolean,
): MoreEvent = MoreEvent(startTime, status, false).copy(
    id = id,
    startDate = startTime,
    endDate = endTime,
    isCommentsOpen = isCommentsOpen,
)

/** Now plus [offset], as an ISO local date-time in UTC (the form statusOf reads back). */
fun formatIsoTimestamp(offset: Duration): String =
    (Clock.System.now() + offset).toLocalDateTime(TimeZone.UTC).toString()
