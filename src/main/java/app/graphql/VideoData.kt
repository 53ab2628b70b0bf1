/*
 * Holds the slug-and-show query response: the aliased video_with_playlist and videos_by_show
 * results, both nullable.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class VideoData(
    val videoWithPlaylist: VideoWithPlaylist2?,
    val videosByShow: VideosByShowList?,
) : Query.Data {
    override fun toString(): String = "Data(video_with_playlist=$videoWithPlaylist, videos_by_show=$videosByShow)"
}
