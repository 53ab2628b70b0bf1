/*
 * Data for one listing row: title, thumbnail, optional eyebrow, author, duration and timestamp,
 * plus video and updated flags.
 */
package app.model

data class ListingBlock(
  val eyebrow: String?,
  val title: String,
  val author: String?,
  val thumbnailUrl: String,
  val duration: String?,
  val isVideo: Boolean,
  val timestamp: String?,
  val isUpdated: Boolean,
) {
  /**
   * Shorter constructor with eyebrow and timestamp null and isUpdated false; its parameter order
   * differs from the primary constructor.
   */
  constructor(
    title: String,
    author: String?,
    isVideo: Boolean,
    thumbnailUrl: String,
    duration: String? = null,
  ) : this(
    eyebrow = null,
    title = title,
    author = author,
    thumbnailUrl = thumbnailUrl,
    duration = duration,
    isVideo = isVideo,
    timestamp = null,
    isUpdated = false,
  )
}
