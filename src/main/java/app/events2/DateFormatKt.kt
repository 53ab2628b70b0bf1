/*
 * Turns instants into display text in the fixed America/New_York zone: day/month/year dates,
 * 12-hour clock times, month-and-day labels, and relative phrases for past and future times. The
 * describe functions choose a phrase by the gap between the two instants, using liveWindow from
 * the event status code. After 48 hours they fall back to formatDate.
 */
@file:OptIn(ExperimentalTime::class)

package app.events2

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime

val zone: TimeZone = TimeZone.of("America/New_York")

val monthNames = arrayOf(
  "January", "February", "March", "April", "May", "June",
  "July", "August", "September", "October", "November", "December"
).toList()

fun formatDate(
  moment: Instant,
): String {
  val ldt = moment.toLocalDateTime(zone)
  // padStart(2) pads with spaces, not zeros, so 5 March 2024 gives " 5/ 3/2024".
  return "${ldt.dayOfMonth.toString().padStart(2)}/${ldt.month.number.toString().padStart(2)}/${ldt.year}"
}

fun formatTime(
  moment: Instant,
): String {
  val ldt = moment.toLocalDateTime(zone)
  // Maps 0..23 onto 1..12, so hour 0 gives 12, hour 12 gives 12 and hour 13 gives 1.
  val hour = (ldt.hour + 11) % 12 + 1
  val ampm = if (ldt.hour < 12) "am" else "pm"
  return "${hour}:${ldt.minute.toString().padStart(2, '0')} $ampm"
}

fun formatDayMonth(
  moment: Instant,
): String {
  val ldt = moment.toLocalDateTime(zone)
  return "${monthNames[ldt.month.number - 1]} ${ldt.dayOfMonth}"
}

fun describePast(
  scheduled: Instant,
  now: Instant,
): String {
  val diff: Duration = now - scheduled
  return when {
    // This branch also catches a negative diff, when scheduled is later than now.
    diff < liveWindow -> "Just finished"
    diff < 1.hours -> {
      // Whole minutes truncate, so 10m59s reads "10 mins ago".
      val mins = diff.inWholeMinutes
      "$mins ${if (mins == 1L) "min" else "mins"} ago"
    }
    diff < 24.hours -> {
      val hrs = diff.inWholeHours
      "$hrs ${if (hrs == 1L) "hr" else "hrs"} ago"
    }
    diff < 48.hours -> "Yesterday"
    else -> formatDate(scheduled)
  }
}

fun describeFuture(
  scheduled: Instant,
  now: Instant,
): String {
  val diff: Duration = scheduled - now
  return when {
    // This branch also catches a negative diff, when scheduled has already passed.
    diff < liveWindow -> "Coming up"
    diff < 1.hours -> {
      val mins = diff.inWholeMinutes
      "In $mins ${if (mins == 1L) "min" else "mins"}"
    }
    diff < 24.hours -> {
      val hrs = diff.inWholeHours
      "In $hrs ${if (hrs == 1L) "hr" else "hrs"}"
    }
    diff < 48.hours -> "Tomorrow"
    else -> formatDate(scheduled)
  }
}
