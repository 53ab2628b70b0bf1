/*
 * Holds the video matched by slug: its type name, nullable playlists and the required VideoDetail
 * fragment fields.
 */
package app.graphql

import app.graph.VideoDetail

data class VideoWithPlaylist2(
    val __typename: String,
    val playlists: PlaylistsGrid?,
    val videoDetail: VideoDetail,
) {
    override fun toString(): String = "Video_with_playlist(__typename=$__typename, playlists=$playlists" +
        ", videoDetail=$videoDetail)"
}
