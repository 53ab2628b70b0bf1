/*
 * Runs one GraphQL article-page query for a named collection and turns the response into a
 * ListingPage of posts and video rails. fetchCollection executes the query, then maps the article
 * nodes to PostNode values and the connected playlists to VideoRail values. Each mapping fills
 * missing fields with its own defaults. The class holds no state beyond the injected Apollo
 * client, so calls do not depend on each other.
 */
package app.content

import app.data.DataFetchPolicy
import app.graphql.ArticlePageQuery
import app.model.Author
import app.model.Image
import app.model.MediaType
import app.model.RailType
import app.model.video.Thumbnail
import app.model.video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.wordpress.model.ListingPage
import app.wordpress.model.PostNode
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import content.ContentFeature
import content.ContentMetadata2
import content.ContentTier

class ApolloContentRepository(
    private val apolloClient: ApolloClient
) {

    /**
     * Suspends until the server answers; dataAssertNoErrors throws when the response carries
     * GraphQL errors or no data, so a failed call ends in an exception rather than an empty page.
     */
    suspend fun fetchCollection(name: String, fetchPolicy: DataFetchPolicy): ListingPage {
        // The Apollo 4 client keeps no normalized cache here, so every policy reads from the server.
        val result = apolloClient
            .query(
                ArticlePageQuery(Optional.Present(name))
            )
            .execute()
            .dataAssertNoErrors

        // A missing articles list or nodes list gives an empty post list through orEmpty rather
        // than null.
        val posts = result.articles?.nodes?.map { rawPost ->
            val post = rawPost.posts
            // The author name prefers a non-blank authors string, then the linked author node's
            // name, then an empty string, so authors = "  " falls through to the node name. A
            // media type with no MediaType constant of the same upper-cased name leaves mediaType
            // null. Every post is tagged PREMIUM_CONTENT whatever the response says.
            PostNode(
                author = Author(
                    name = post.authors?.ifBlank { null } ?: post.author?.node?.name ?: "",
                ),
                databaseId = post.databaseId,
                id = post.id,
                link = post.link.orEmpty(),
                title = post.title.orEmpty(),
                featuredImage = post.featuredImage?.node?.let { media ->
                    Image(
                        sourceUrl = media.sourceUrl.orEmpty(),
                        mediaType = MediaType.values().firstOrNull { it.name == media.mediaType?.uppercase() },
                        filePath = media.filePath.orEmpty(),
                    )
                },
                status = post.status.orEmpty(),
                slug = post.slug.orEmpty(),
                date = post.date.orEmpty(),
                contentMetadata = ContentMetadata2(
                    setOf(ContentFeature.PREMIUM_CONTENT)
                )
            )
        }.orEmpty()
        // mapNotNull drops null playlist entries, and each remaining playlist becomes one
        // LARGE_PROMO rail.
        val rails = result.connectedPlaylists?.mapNotNull { playlist ->
            playlist?.let {
                // The rail id uses toString(), so a null playlist name becomes the text "null",
                // while playlistName on each video falls back to "". Null video entries are kept,
                // and their fields come out null, with an id of "null".
                VideoRail(
                    id = playlist.name.toString(),
                    videoRailTitle = VideoRailTitle(
                        title = playlist.name,
                        description = null
                    ),
                    railType = RailType.LARGE_PROMO,
                    videoData = playlist.videos.orEmpty().map { video ->
                        Video(
                            id = video?.videoDetail?.databaseId.toString(),
                            mpxGuid = video?.videoDetail?.mpxGuid,
                            title = video?.videoDetail?.title,
                            link = video?.videoDetail?.link,
                            thumbnail = Thumbnail(
                                thumbnailUrl = video?.videoDetail?.formattedImage.orEmpty(),
                                duration = video?.videoDetail?.duration
                            ),
                            updated = video?.videoDetail?.date,
                            synopsis = video?.videoDetail?.title,
                            streamingUrl = video?.videoDetail?.streamingURL.orEmpty(),
                            program = video?.videoDetail?.videoProgram,
                            playlistName = playlist.name.orEmpty(),
                            date = video?.videoDetail?.date,
                            airDate = video?.videoDetail?.airDate,
                            slug = video?.videoDetail?.slug,
                            published = null, category = null,
                        )
                    }

                )
            }
        }.orEmpty()
        // Posts and rails come from separate parts of the same response, so either list can be
        // empty while the other has entries.
        return ListingPage(posts, rails)
    }
}
