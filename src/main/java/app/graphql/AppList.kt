/*
 * Nullable GraphQL result fields for one app list and its highlights.
 */
package app.graphql

data class AppList(
  val slug: String?,
  val name: String?,
  val description: String?,
  val highlights: List<Highlight?>?
)
