package app.graphql

/**
 * The allVerticalVideo connection read as edges; edges is required.
 */
data class AllVerticalVideoEdges(
    val edges: List<Edge>,
)
