/*
 * Holds the playlist returned by playlistById: its database id and its allVideo list. The hash
 * starts from databaseId, so id 5 with a null allVideo hashes to 5 * 31 + 0 = 155.
 */
package app.graphql

class Playlist(val databaseId: Int, val allVideo: AllPeldeRio?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playlist) return false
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
        return "Playlist(databaseId=$databaseId, allVideo=$allVideo)"
    }
}
