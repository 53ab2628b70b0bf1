package app.graphql

import com.apollographql.apollo.api.Query

/**
 * Holds one video with its playlists, which may be absent.
 */
data class VideoWrapper(
    val video: VideoWithPlaylists?,
) : Query.Data
