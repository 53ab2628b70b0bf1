/*
 * Holds one playlist node: a required database id, optional slug and name, and its video grid.
 */
package app.graphql

data class PlaylistNode2(
    val databaseId: Int,
    val slug: String?,
    val name: String?,
    val allVideo: AllVideoGrid?,
) {
    override fun toString(): String =
        "Node(databaseId=$databaseId, slug=$slug, name=$name, allVideo=$allVideo)"
}
