/*
 * Video result carrying its __typename, nullable playlists and VideoDetail fragment fields;
 * toString prints it as Video.
 */
package app.graphql

import app.graph.VideoDetail

data class VideoWithPlaylists(
    val __typename: String,
    val playlists: PlaylistsRow?,
    val videoDetail: VideoDetail,
) {
    override fun toString(): String {
        return "Video(__typename=$__typename, playlists=$playlists, videoDetail=$videoDetail)"
    }
}
