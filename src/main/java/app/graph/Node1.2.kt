package app.graph

/**
 * Only id is non-null; name and taxonomyName may be absent.
 */
data class Node1(
  val id: String,
  val name: String?,
  val taxonomyName: String?,
)
