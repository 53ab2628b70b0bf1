/*
 * Pairs a GraphQL __typename with its VideoDetail fragment data; toString prints Node1.
 */
package app.graphql

import app.graph.VideoDetail

data class VideoNode2(
    val __typename: String,
    val videoDetail: VideoDetail,
) {
    override fun toString(): String {
        return "Node1(__typename=$__typename, videoDetail=$videoDetail)"
    }
}
