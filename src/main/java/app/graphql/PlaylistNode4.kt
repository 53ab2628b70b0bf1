/*
 * Playlist with a database id, optional name and optional video list; toString prints Node.
 */
package app.graphql

data class PlaylistNode4(
    val databaseId: Int,
    val name: String?,
    val allVideo: AllVideoRow?,
) {
    override fun toString(): String {
        return "Node(databaseId=$databaseId, name=$name, allVideo=$allVideo)"
    }
}
