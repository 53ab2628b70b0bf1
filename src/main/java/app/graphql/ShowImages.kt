/*
 * Nullable cover, thumbnail and app thumbnail image values for a show.
 */
package app.graphql

data class ShowImages(
  val coverImage: String?,
  val thumbnailImage: String?,
  val appThumbnailImage: String?
)
