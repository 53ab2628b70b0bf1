package app.graphql

/**
 * Holds one playlist, which may be absent.
 */
data class PlaylistHolder(
    val playlist: Playlist?,
)
