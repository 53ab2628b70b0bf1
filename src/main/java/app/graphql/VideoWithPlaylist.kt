/*
 * A video's required detail and typename with its nullable playlists; toString uses the GraphQL
 * alias video_with_playlist.
 */
package app.graphql

import app.graph.VideoDetail

data class VideoWithPlaylist(
    val typename: String,
    val playlists: PlaylistsList?,
    val videoDetail: VideoDetail
) {
    override fun toString(): String {
        return "Video_with_playlist(__typename=$typename, playlists=$playlists, videoDetail=$videoDetail)"
    }
}
