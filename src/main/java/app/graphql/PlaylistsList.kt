package app.graphql

/**
 * The playlists connection in the playlist list; nodes is required.
 */
data class PlaylistsList(
    val nodes: List<PlaylistNode>,
)
