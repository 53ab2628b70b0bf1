package app.video

import app.data.VideoRepository
import app.model.RailType
import app.model.video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle

class VideoDetailsFetcher(
    private val videoRepository: VideoRepository,
) {
    /**
     * Fetch videos and convert to VideoRail
     */
    suspend fun fetchVideoDetails(uid: String): VideoRail? {
        val videosList: List<Video> = videoRepository.getVideosByUid(uid)

        // No videos gives null; otherwise the rail has an empty id, title and subtitle.
        if (videosList.isEmpty()) return null

        return VideoRail(
            id = "",
            title = VideoRailTitle("", ""),
            type = RailType.STANDARD,
            videos = videosList
        )
    }
}
