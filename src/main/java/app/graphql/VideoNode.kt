package app.graphql

import app.graph.VideoDetail

data class VideoNode(
    val videoDetail: VideoDetail,
    val __typename: String,
) {
    // Hashes __typename first, independent of the constructor order
    override fun hashCode(): Int = __typename.hashCode() * 31 + videoDetail.hashCode()

    /**
     * Printed as Node, not VideoNode, so log output differs from the class name.
     */
    override fun toString(): String =
        "Node(__typename=$__typename, videoDetail=$videoDetail)"
}
