package app.graphql

/**
 * Holds one video with its playlists, which may be absent.
 */
data class VideoWrapper(
    val video: VideoWithPlaylists?,
)
