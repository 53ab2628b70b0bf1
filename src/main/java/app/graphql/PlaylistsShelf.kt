package app.graphql

/**
 * The playlists connection in the playlist shelf; nodes is required.
 */
data class PlaylistsShelf(
    val nodes: List<PlaylistNode3>,
)
