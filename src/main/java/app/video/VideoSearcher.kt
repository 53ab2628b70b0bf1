/*
 * Runs a repository purchase lookup for a query and wraps any hits in one standard VideoRail whose
 * title comes from the first video.
 */
package app.video

import app.coroutine3.ProductRepository
import app.model.RailType
import app.model.video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle

/**
 * Specialized searcher for video content that uses the ProductRepository
 */
class VideoSearcher(
    val videoRepository: ProductRepository,
) {
    /**
     * Fetch videos and convert to VideoRail
     */
    suspend fun searchVideos(query: String, searchType: String?): VideoRail? {

        // A null searchType is sent as an empty string.
        val videosList: List<Video> = videoRepository.fetchPurchases(query, searchType.orEmpty())

        if (videosList.isEmpty()) return null

        val rs: Video? = videosList.firstOrNull()

        // The title falls back from a non-blank playlistName to program to empty; for example,
        // playlistName " " with program "News" gives "News".
        val railName: String = rs?.playlistName?.takeIf { !it.isBlank() } ?: rs?.program ?: ""

        return VideoRail(
            id = "",
            videoRailTitle = VideoRailTitle(title = railName, description = railName),
            railType = RailType.STANDARD,
            videoData = videosList
        )
    }
}
