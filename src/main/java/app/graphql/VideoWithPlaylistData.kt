/*
 * Apollo result root for the two aliased fields video_with_playlist and videos_by_show, both
 * nullable, so either may be null.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class VideoWithPlaylistData(
    val videoWithPlaylist: VideoWithPlaylist?,
    val videosByShow: VideosByShow?
) : Query.Data {
    override fun toString(): String {
        return "Data(video_with_playlist=$videoWithPlaylist, videos_by_show=$videosByShow)"
    }
}
