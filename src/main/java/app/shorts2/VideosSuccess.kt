package app.shorts2

import app.model.video.Video2
import com.google.android.gms.internal.measurement.K1_2

/**
 * Equality, hashing and the printed form depend only on videos.
 */
class VideosSuccess(val videos: List<Video2>) : K1_2(16) {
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
