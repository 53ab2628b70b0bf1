/*
 * Turns the repository's fetchCategoryNames result for a uid into one standard VideoRail holding
 * every returned video, or null when nothing comes back.
 */
package app.video

import app.coroutine3.ProductRepository
import app.model.RailType
import app.model.video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle

class VideoDetailsFetcher(
    val videoRepository: ProductRepository,
) {
    /**
     * Fetch videos and convert to VideoRail
     */
    suspend fun fetchVideoDetails(uid: String): VideoRail? {
        val videosList: List<Video> = videoRepository.fetchCategoryNames(uid)

        if (videosList.isEmpty()) return null

        // The rail carries an empty id and an empty title and description.
        return VideoRail(
            id = "",
            videoRailTitle = VideoRailTitle("", ""),
            railType = RailType.STANDARD,
            videoData = videosList
        )
    }
}
