package app.graphql

/**
 * The editorial blocks connection read as edges; edges is required.
 */
data class EditorialBlocks(
    val edges: List<Edge2>,
)
