package app.wordpress.model

import app.model.video.VideoRail

/** One listing page as ApolloContentRepository.fetchCollection reads it: its posts and video rails. */
data class ListingPage(
    val posts: List<PostNode>,
    val rails: List<VideoRail>,
)
