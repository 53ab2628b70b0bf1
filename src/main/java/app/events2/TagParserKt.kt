/*
 * Holds regex patterns and checks whether an entire string matches the shared pool pattern.
 */
package app.events2

import app.pool.PoolPatterns
import java.util.regex.Pattern

private val tagPattern = Pattern.compile("[,&]")

val HTML_ENTITY_PATTERN = Regex("&(#([xX][0-9a-fA-F]+|[0-9]+)|[A-Za-z][A-Za-z0-9]+);")

fun matchesPattern(text:String): Boolean {
  return PoolPatterns.pattern.matcher(text).matches()
}
