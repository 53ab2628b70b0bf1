/*
 * Holds the hasNextPage flag and the nullable endCursor that the ShortsPage query requests in
 * pageInfo.
 */
package app.graphql

data class PageInfo(
  val hasNextPage: Boolean,
  val endCursor: String?,
)
