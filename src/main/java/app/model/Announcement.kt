/*
 * Holds one announcement banner's background color, text, visibility flag and optional link.
 */
package app.model

data class Announcement(
  val backgroundColor: String,
  val content: String,
  val show: Boolean,
  val link: String?,
)
