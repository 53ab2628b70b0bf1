package app.graphql

/**
 * The allVerticalVideo connection read as nodes; nodes is required.
 */
data class AllVerticalVideoListing(
    val nodes: List<VerticalVideoItem>,
)
