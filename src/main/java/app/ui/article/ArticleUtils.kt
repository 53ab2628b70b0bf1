/*
 * Standalone helpers with no shared state: integer mappings for log levels, a Bundle key check
 * that rejects nulls, small string-builder helpers, and Compose shortcuts for spacers and
 * formatted test tags.
 */
package app.ui.article

import android.os.Bundle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import player.IntTriple

/**
 * Levels map to falling numbers, e.g. ERROR gives 6 and TRACE gives 2.
 */
fun mapToLegacyLevel(logLevel: LogLevel): Int =
  when (logLevel) {
    LogLevel.NONE -> 7
    LogLevel.ERROR -> 6
    LogLevel.WARN -> 5
    LogLevel.INFO -> 4
    LogLevel.DEBUG -> 3
    LogLevel.TRACE -> 2
  }

/**
 * Only 1 to 4 are accepted, and 1 and 3 both give 3; any other input throws NullPointerException.
 */
fun mapLevel(value: Int): Int =
  when (value) {
    1 -> 3
    2 -> 2
    3 -> 3
    4 -> 0
    else -> throw NullPointerException()
  }

fun isTerminalLevel(level: Int): Boolean =
  when (level) {
    1, 2, 3 -> false
    4, 5 -> true
    else -> throw NullPointerException()
  }

fun logLevelName(value: Int): String =
  when (value) {
    1 -> "NONE"
    2 -> "ERROR"
    3 -> "WARN"
    4 -> "INFO"
    5 -> "DEBUG"
    6 -> "TRACE"
    else -> "null"
  }

/**
 * Both null checks run before the lookup, and each exception carries the matching name argument as
 * its message, e.g. a null bundle throws with bundleName.
 */
fun bundleContainsKey(
  bundle: Bundle?,
  bundleName: String,
  value: String?,
  valueName: String,
  key: String,
): Boolean {
  if (bundle == null) throw NullPointerException(bundleName)
  if (value == null) throw NullPointerException(valueName)
  return bundle.containsKey(key)
}
@Composable
fun spacerOfHeight(h: Float, m: Modifier.Companion) = Spacer(m.height(h.dp))
@Suppress("NOTHING_TO_INLINE")
inline fun buildIntPair(a: Int, b: Int, x: String, y: String, z: String): StringBuilder {
  val sb = StringBuilder(x).append(a).append(y).append(b).append(z)
  return sb
}

@Suppress("NOTHING_TO_INLINE")
inline fun appendIntAndChar(sb: java.lang.StringBuilder, num: Int, ch: Char): String {
  sb.append(num).append(ch)
  return sb.toString()
}

inline fun newClassCastException(value: Any): ClassCastException = ClassCastException()
/**
 * copyOf(count) cuts args to count items, or pads with nulls if count is larger, before
 * String.format fills pattern.
 */
inline fun testTagFormatted(args: Array<Any?>, count: Int, pattern: String, modifier: Modifier.Companion): Modifier =
  modifier.testTag(String.format(pattern, *args.copyOf(count)))
@Suppress("NOTHING_TO_INLINE")
inline fun concatWithObject(prefix: String, obj: IntTriple, suffix: String): String {
    val sb = StringBuilder(prefix)
    sb.append(obj)
    sb.append(suffix)
    return sb.toString()
}
