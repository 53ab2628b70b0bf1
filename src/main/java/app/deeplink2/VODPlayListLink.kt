/*
 * Matches playlist and video links and turns the stored URI into a video playlist route for a
 * deeplink. The custom schemes use host playlist or video with the id as their only segment. Web
 * links use a category path, optionally followed by video or watch and an id, or a videoId query.
 * toRoute infers which form it has from the host, the path words and the query, because the
 * matched rule is not consulted.
 */
package app.deeplink2

import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource

data object VODPlayListLink: LinkMatcher() {
    override fun supportedLinks(): List<SupportedLink> {
        return listOf<SupportedLink>(
            // Playlist
            SupportedLink(scheme = "newsone", hosts = setOf("playlist"), pattern = PathPattern(listOf("{playlist-id}"))),
            SupportedLink(scheme = "newstwo", hosts = setOf("playlist"), pattern = PathPattern(listOf("{playlist-id}"))),

            // Video by ID
            SupportedLink(scheme = "newsone", hosts = setOf("video"), pattern = PathPattern(listOf("{video-id}"))),
            SupportedLink(scheme = "newstwo", hosts = setOf("video"), pattern = PathPattern(listOf("{video-id}"))),

            // Video by slug
            SupportedLink(pattern = PathPattern(listOf("{category}"))),
            SupportedLink(pattern = PathPattern(listOf("{category}")),
                query = QueryParameter(setOf("videoId"))),
            SupportedLink(pattern = PathPattern(listOf("{category}", "video", "{video-id}"))),
            SupportedLink(pattern = PathPattern(listOf("{category}", "watch", "{video-id}"))),
            SupportedLink(pattern = PathPattern(listOf("{category}", "watch", "{video-id}")),
                query = QueryParameter(setOf("showId", "videoId")))
            )
    }

    override fun toRoute(): Any {
        val parsedUri = uri

        // Only custom-scheme playlist links set a playlist id; all other links give an empty one.
        val playlistId = when (parsedUri.host) {
            "playlist" -> parsedUri.pathSegments.firstOrNull().orEmpty()
            else -> ""
        }

        // Branches are checked in order. Host video gives the first segment, and a watch segment
        // gives the last one, so /sport/watch/abc?videoId=x yields abc. A video segment gives the
        // last one only without a videoId query. Otherwise the videoId query is used, so
        // /sport?videoId=42 yields 42 and a bare /sport yields an empty id.
        val videoId = when {
            parsedUri.host == "video" -> parsedUri.pathSegments.firstOrNull().orEmpty()
            parsedUri.pathSegments.contains("watch") -> parsedUri.pathSegments.lastOrNull().orEmpty()
            parsedUri.pathSegments.contains("video") &&
                    parsedUri.getQueryParameter("videoId").isNullOrEmpty() ->
                parsedUri.pathSegments.lastOrNull().orEmpty()

            else -> parsedUri.getQueryParameter("videoId").orEmpty()
        }

        val videoPlaylistRoute = VideoPlaylistRoute(
            playListId = playlistId,
            selectedVideoId = videoId,
            showId = parsedUri.getQueryParameter("showId").orEmpty(),
            source = VideoPlaylistSource.DEEPLINK,
            categoryName = parsedUri.pathSegments.firstOrNull()
        )
        return videoPlaylistRoute
    }
}
