/*
 * Parses an hours:minutes:seconds string into total milliseconds, returning 0 for an empty string.
 */
package com.sky.core.player.addon.common.internal.util

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * @param time in '12:33:56.001' format (hours:minutes:seconds.milliseconds)
 */
@Suppress("MagicNumber")
internal fun String.getTimeInMillis(): Long =
  if (isEmpty()) {
    0
  } else {
    // Fewer than three colon-separated parts throws, and any fourth part is ignored.
    val (hours, minutes, seconds) = split(Regex(":"))
    val hoursMillis = hours.toInt().toDuration(DurationUnit.HOURS).inWholeMilliseconds
    val minutesMillis = minutes.toInt().toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    // Seconds parse as a decimal, so "12:33:56.001" gives 43200000 + 1980000 + 56001 = 45236001.
    val secondsMillis = seconds.toDouble().toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    hoursMillis + minutesMillis + secondsMillis
  }
