/*
 * Classifies an event as upcoming, live or past by comparing now with its start and end times.
 * withStatus stamps that status onto each event in a group. liveWindow is the ten-minute threshold
 * the relative date phrases use.
 */
@file:OptIn(ExperimentalTime::class)

package app.events2

import app.model.AmaStatus
import app.listing.AmaGroup
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

const val NONE: Int = 0

val liveWindow: Duration = 10.minutes

fun statusOf(
  startDate: String,
  endDate: String,
  now: Instant,
): AmaStatus {
  return runCatching {
    // Both dates are parsed as ISO local date-times and read as UTC. Any parse failure makes the
    // result PAST.
    val start: Instant = LocalDateTime.parse(startDate).toInstant(TimeZone.UTC)
    val end: Instant = LocalDateTime.parse(endDate).toInstant(TimeZone.UTC)
    when {
      now < start -> AmaStatus.UPCOMING
      // The end is inclusive, so now equal to end is still LIVE.
      now <= end -> AmaStatus.LIVE
      else -> AmaStatus.PAST
    }
  }.getOrDefault(AmaStatus.PAST)
}

fun withStatus(
  group: AmaGroup,
  now: Instant,
): AmaGroup = group.copy(
  events = group.events.map { event ->
    event.copy(type = statusOf(event.startDate, event.endDate, now))
  }
)
