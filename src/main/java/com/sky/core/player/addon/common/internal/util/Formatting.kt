/*
 * Zero-pads numbers and renders millisecond counts as hours:minutes:seconds.millis clock strings.
 */
package com.sky.core.player.addon.common.internal.util

internal fun Number.pad(length: Int = 2): String = "$this".padStart(length, '0')

internal inline fun Long.toHMSMS(): String {
  val milliseconds = this % 1000
  val seconds = this / 1000 % 60
  val minutes = this / (1000 * 60) % 60
  // Hours wrap at 24, so 3723004 gives 01:02:03.004 and 90000000 gives 01:00:00.000.
  val hours = this / (1000 * 60 * 60) % 24
  return "${hours.pad()}:${minutes.pad()}:${seconds.pad()}.${milliseconds.pad(3)}"
}
