/*
 * Holds a node carrying __typename and the VideoDetail fragment, the same shape as Video2.
 * Equality and hashing use typename and then videoDetail. toString labels the object Node1, so its
 * log text does not show the class name.
 */
package app.graphql

import app.graph.VideoDetail

class VideoDetailNode2(val videoDetail: VideoDetail, val typename: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoDetailNode2) return false
        if (typename != other.typename) return false
        if (videoDetail != other.videoDetail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + videoDetail.hashCode()
        return result
    }

    override fun toString(): String {
        return "Node1(__typename=$typename, videoDetail=$videoDetail)"
    }
}
