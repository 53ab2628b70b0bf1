/*
 * Runs Apollo GraphQL queries and turns the results into app video models. Each method sends one
 * query, reads its data through dataAssertNoErrors, and maps every videoDetail node with
 * toContentItem. The methods share only the client, so they can be called in any order. A nested
 * null list becomes an empty list instead of an error. Related-video lookups merge the current
 * video, its playlists and its show into one list, remove duplicate ids and keep at most 20.
 */
package app.coroutine3

import app.graphql.PlaylistByIdQuery
import app.graphql.PlaylistBySlugQuery
import app.graphql.VideoByIdWithPlaylistsQuery
import app.graphql.VideosByIdAndShowPlaylistQuery
import app.graphql.VideosByIdsQuery
import app.graphql.VideosBySlugAndShowPlaylistQuery
import app.model.RailType
import app.model.VideoWithPlaylists
import app.model.video.Video2
import app.util5.toContentItem
import app.util5.unescapeHtml
import com.apollographql.apollo.ApolloClient

class ProductRepository(private val apolloClient: ApolloClient) {

    /**
     * Returns null when the query finds no video. Otherwise it builds one STANDARD rail per
     * playlist and passes that playlist's name to toContentItem for each of its videos.
     */
    suspend fun fetchProductDetails(id: String): VideoWithPlaylists? {
        val response = apolloClient.query(VideoByIdWithPlaylistsQuery(id)).execute()
        return response.dataAssertNoErrors.video?.let { data ->
            val currentVideo = data.videoDetail.toContentItem("")
            // Each rail is keyed by the playlist's databaseId and titled by its unescaped name; a
            // null name counts as empty.
            val rails = data.playlists?.nodes?.map { node ->
                val title = node.name ?: ""
                app.model.video.VideoRail(
                    node.databaseId.toString(),
                    videoRailTitle = app.model.video.VideoRailTitle(title.unescapeHtml(), null),
                    railType = RailType.STANDARD,
                    videoData = node.allVideo?.nodes?.map { video -> video.videoDetail.toContentItem(title) }
                        ?: emptyList()
                )
            } ?: emptyList()

            // If a video has no playlists, whether the list is null or empty, it still gets one
            // rail. That rail holds only the video itself and is keyed by its id, so the result
            // never has an empty rail list.
            val defaultRails = if (rails.isEmpty()) {
                listOf(
                    app.model.video.VideoRail(
                        currentVideo.id,
                        videoRailTitle = app.model.video.VideoRailTitle("${currentVideo.title}".unescapeHtml(), null),
                        railType = RailType.STANDARD,
                        videoData = listOf(currentVideo)
                    )
                )
            } else {
                rails
            }

            VideoWithPlaylists(currentVideo, defaultRails)
        }
    }

    /**
     * Queries with the slug and a numeric id, then merges the results the same way fetchPurchases
     * does.
     */
    suspend fun fetchOffers(videoId: Int, slug: String): List<Video2> {
        val response = apolloClient.query(VideosByIdAndShowPlaylistQuery(slug, videoId)).execute()
        return response.dataAssertNoErrors
            .let { data ->
                val currentVideo = data.videoWithPlaylist?.videoDetail?.toContentItem("")

                val playlistVideo =
                    data.videoWithPlaylist?.playlists?.nodes?.flatMap { node ->
                        node.allVideo?.nodes?.map { video ->
                            video.videoDetail.toContentItem("")
                        } ?: emptyList()
                    } ?: emptyList()

                val showVideos: List<Video2> =
                    data.videosByShow?.nodes?.map { video -> video.videoDetail.toContentItem("") }
                        ?: emptyList()

                // The current video goes first. Because distinctBy keeps the first item for each
                // id, the current video wins over copies from playlists or the show.
                val combinedVideos =
                    listOf(currentVideo) + (playlistVideo + showVideos)
                // Example: current a, playlist [a, b], show [b, c] gives [a, b, c]. Nulls are
                // dropped only after duplicates are removed, and then at most 20 videos are kept.
                combinedVideos.distinctBy { video -> video?.id }
                    .filterNotNull()
                    .take(20)
            }
    }

    /**
     * Runs the same merge as fetchOffers, but through VideosBySlugAndShowPlaylistQuery with a
     * string id.
     */
    suspend fun fetchPurchases(slug: String, videoId: String): List<Video2> {
        val response = apolloClient.query(VideosBySlugAndShowPlaylistQuery(slug, videoId)).execute()
        return response.dataAssertNoErrors
            .let { data ->
                val currentVideo = data.videoWithPlaylist?.videoDetail?.toContentItem("")

                val playlistVideo =
                    data.videoWithPlaylist?.playlists?.nodes?.flatMap { node ->
                        node.allVideo?.nodes?.map { video ->
                            video.videoDetail.toContentItem("")
                        } ?: emptyList()
                    } ?: emptyList()

                val showVideos =
                    data.videosByShow?.nodes?.map { video -> video.videoDetail.toContentItem("") }
                        ?: emptyList()

                val combinedVideos =
                    listOf(currentVideo) + (playlistVideo + showVideos)
                combinedVideos.distinctBy { video -> video?.id }.filterNotNull().take(20)
            }
    }

    suspend fun fetchProductsByIds(keys: ArrayList<String>): List<Video2> {
        // An empty key list returns right away and sends no query.
        if (keys.isEmpty()) {
            return emptyList()
        }
        return apolloClient.query(VideosByIdsQuery(keys)).execute().let { result ->
            val videos = result.dataAssertNoErrors
            videos.allVideo?.nodes?.map { node -> node.videoDetail.toContentItem("") }
                ?: emptyList()
        }
    }

    suspend fun fetchLabels(projectId: String): List<Video2> {
        return apolloClient.query(PlaylistBySlugQuery(projectId)).execute().let { result ->
            val data = result.dataAssertNoErrors
            // Joins the videos of every playlist the slug query returns, in playlist order, and
            // keeps duplicates.
            data.playlists?.nodes?.flatMap { node ->
                node.allVideo?.nodes?.map { video ->
                    video.videoDetail.toContentItem("")
                } ?: emptyList()
            } ?: emptyList()
        }
    }

    suspend fun fetchCategoryNames(id: String): List<Video2> {
        return apolloClient.query(PlaylistByIdQuery(id)).execute().let { result ->
            val data = result.dataAssertNoErrors
            // A missing playlist or video list gives an empty result.
            data.playlist?.allVideo?.nodes?.map { node -> node.videoDetail.toContentItem("") }
                ?: emptyList()
        }
    }
}
