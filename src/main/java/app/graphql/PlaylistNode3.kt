/*
 * Holds a playlist node with its database id and allVideo shelf, the same shape as Playlist but
 * typed with AllVideoShelf. The hash is databaseId times 31 plus the hash of allVideo.nodes, and
 * toString labels the object Node.
 */
package app.graphql

class PlaylistNode3(val databaseId: Int, val allVideo: AllVideoShelf?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistNode3) return false
        if (databaseId != other.databaseId) return false
        if (allVideo != other.allVideo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = databaseId
        result = 31 * result + (allVideo?.nodes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Node(databaseId=$databaseId, allVideo=$allVideo)"
    }
}
