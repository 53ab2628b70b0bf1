/*
 * Holds one video entry with its __typename and VideoDetail fragment, and is the element type of
 * ConnectedPlaylist.videos. videoDetail comes first in the constructor, yet equals and hashCode
 * take typename first. toString labels the object Video.
 */
package app.graphql

import app.graph.VideoDetail

class Video2(val videoDetail: VideoDetail, val typename: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video2) return false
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
        return "Video(__typename=$typename, videoDetail=$videoDetail)"
    }
}
