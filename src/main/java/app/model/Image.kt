/*
 * Pairs an image's source URL and file path with an optional media type.
 */
package app.model

data class Image(
  val sourceUrl: String,
  val mediaType: MediaType?,
  val filePath: String,
)
