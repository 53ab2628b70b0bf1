package app.graphql

import app.graph.VideoDetail

data class VideoNodeFirst(
    val videoDetail: VideoDetail,
    val __typename: String,
) {
    // Hashes __typename first, independent of the constructor order
    override fun hashCode(): Int = __typename.hashCode() * 31 + videoDetail.hashCode()

    /**
     * Printed as Node1, so log output differs from the class name.
     */
    override fun toString(): String =
        "Node1(__typename=$__typename, videoDetail=$videoDetail)"
}
