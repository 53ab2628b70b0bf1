package com.sky.core.player.sdk.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a [Long] value into human-readable date and time.
 * @param format The format used to transform from the underlying [Long] value. The default value is "yyyy-MM-dd HH:mm:ss".
 * @return The human-readable date and time as a [String].
 */
fun Long.toStringDateTime(format: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(this))
