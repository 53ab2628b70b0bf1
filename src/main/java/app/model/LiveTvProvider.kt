/*
 * Identifies a live TV provider by id and name, with optional logos.
 */
package app.model

data class LiveTvProvider(
  val id: String,
  val name: String,
  val fullscreenLogo: String?,
  val settingsLogo: String?,
)
