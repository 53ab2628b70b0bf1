package app.graphql

/**
 * The playlists connection in the playlist row; nodes is required.
 */
data class PlaylistsRow(
    val nodes: List<PlaylistNode4>,
)
