package app.graphql

import app.graph.VideoDetail

data class VideoDetailNode(
    val videoDetail: VideoDetail,
    val typename: String
) {
    // Hash combines the typename first, then the video detail
    override fun hashCode(): Int {
        // Example: typename hash 3 and detail hash 5 give 3 * 31 + 5 = 98.
        return typename.hashCode() * 31 + videoDetail.hashCode()
    }

    override fun toString(): String {
        return "Node1(__typename=$typename, videoDetail=$videoDetail)"
    }
}
