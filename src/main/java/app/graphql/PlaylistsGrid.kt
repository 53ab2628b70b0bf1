package app.graphql

/**
 * The playlists connection in the playlist grid; nodes is required.
 */
data class PlaylistsGrid(
    val nodes: List<PlaylistNode2>,
)
