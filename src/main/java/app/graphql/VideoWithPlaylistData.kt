package app.graphql

data class VideoWithPlaylistData(
    val videoWithPlaylist: VideoWithPlaylist?,
    val videosByShow: VideosByShow?
) : p5.H {
    /**
     * Labels use the query's response aliases rather than the property names.
     */
    override fun toString(): String {
        return "Data(video_with_playlist=$videoWithPlaylist, videos_by_show=$videosByShow)"
    }
}
