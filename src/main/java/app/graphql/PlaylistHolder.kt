package app.graphql

import com.apollographql.apollo.api.Query

/**
 * Holds one playlist, which may be absent.
 */
data class PlaylistHolder(
    val playlist: Playlist?,
) : Query.Data
