package app.video

import app.data.DataFetchPolicy
import app.homepage.HomepageRepository
import app.model.video.VideoRail

/**
 * The home page's video rails (standard and vertical, in page order), read from the home page
 * service; the playlist screen finds a home rail here by its id.
 */
class VideoFeedRepository(val homepageRepository: HomepageRepository) {

    suspend fun fetchHomeRails(policy: DataFetchPolicy): List<VideoRail> =
        homepageRepository.fetchHomepage(policy).videoRails
}
