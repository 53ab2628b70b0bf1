/*
 * Splits text on commas, trimming each part and dropping blanks; empty input gives null, not an
 * empty list.
 */
package app.events2

fun splitCommaList(input: String): List<String>? {
  if (input.isEmpty()) return null
  val list = input.split(",").map { it.trim() }.filter { it.isNotEmpty() }
  return list
}
