/*
 * Playlist node with a numeric database id, an optional name and an optional video list.
 */
package app.graphql

data class PlaylistNode(
    val databaseId: Int,
    val name: String?,
    val allVideo: AllVideoList?
) {
    override fun toString(): String {
        return "Node(databaseId=$databaseId, name=$name, allVideo=$allVideo)"
    }
}
