/*
 * Formats a Duration as an offset from the epoch with a SimpleDateFormat pattern, using the given
 * locale or else the default one.
 */
package com.sky.core.player.addon.common.internal.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration

fun Duration.formatDate(format: String, locale: NativeLocale? = null): String {
  val actualLocale = locale?.locale ?: Locale.getDefault()
  return with(SimpleDateFormat(format, actualLocale)) {
    // UTC stops a zone offset from shifting the result, so 90 minutes under "HH:mm" gives 01:30.
    timeZone = TimeZone.getTimeZone("UTC")
    format(Date(this@formatDate.inWholeMilliseconds))
  }
}
