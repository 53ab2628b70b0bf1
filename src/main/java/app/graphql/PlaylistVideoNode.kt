package app.graphql

import app.graph.VideoDetail

data class PlaylistVideoNode(
    val videoDetail: VideoDetail,
    val typename: String
) {
    // Hash combines the typename first, then the video detail
    override fun hashCode(): Int {
        // Int overflow wraps without error, so the hash can be negative.
        return typename.hashCode() * 31 + videoDetail.hashCode()
    }

    override fun toString(): String {
        return "Node2(__typename=$typename, videoDetail=$videoDetail)"
    }
}
