/*
 * Holds the decoded playlists root field of a query result, which may be null. The hash comes from
 * playlists.nodes alone and is 0 when either of them is null.
 */
package app.graphql

import com.apollographql.apollo.api.Query

class PlaylistsData(val playlists: PlaylistsShelf?) : Query.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistsData) return false
        if (playlists != other.playlists) return false
        return true
    }

    override fun hashCode(): Int = playlists?.nodes?.hashCode() ?: 0

    override fun toString(): String {
        return "Data(playlists=$playlists)"
    }
}
