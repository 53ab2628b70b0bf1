package app.graphql

/**
 * A playlist's allVideo connection; nodes is required.
 */
data class AllPeldeRio(
    val nodes: List<Node>,
)
