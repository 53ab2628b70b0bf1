/*
 * Holds four optional strings: sourceUrl, mediaType, filePath and date.
 */
package app.graph

data class Node(
  val sourceUrl: String?,
  val mediaType: String?,
  val filePath: String?,
  val date: String?,
)
