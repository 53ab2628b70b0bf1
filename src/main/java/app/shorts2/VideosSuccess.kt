/*
 * A ShortsStatus carrying a list of videos; two instances are equal and hash alike exactly when
 * their lists are equal, and print as Success(videos=...).
 */
package app.shorts2

import app.model.video.Video

class VideosSuccess(val videos: List<Video>) : ShortsStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideosSuccess) return false
        if (videos != other.videos) return false
        return true
    }

    override fun hashCode(): Int {
        return videos.hashCode()
    }

    override fun toString(): String {
        return "Success(videos=$videos)"
    }
}
