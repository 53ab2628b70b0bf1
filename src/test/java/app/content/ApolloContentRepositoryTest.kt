/*
 * Runs ApolloContentRepository against a MockWebServer serving canned GraphQL JSON, then checks
 * both the query sent and the page mapped from the reply. Each test queues one reply through
 * respond before calling fetchCollection, so that reply answers the single ArticlePage request.
 * The cases cover the mapping rules: author fallback, null link and image, an image without a
 * media type, dropped null playlists, and a null payload giving an empty page.
 */
package app.content

import app.data.DataFetchPolicy
import app.model.MediaType
import app.model.RailType
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The listing page's read: a category's posts and its connected video playlists. */
class ApolloContentRepositoryTest {

    /**
     * Started when the test object is built, so every test gets its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * The client's endpoint is the server's /graphql path, so every query lands on the queued
     * replies.
     */
    private val repository = ApolloContentRepository(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())

    @After
    fun tearDown() = server.shutdown()

    /**
     * The JSON content type is set on each reply alongside the body.
     */
    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun categoryPageMapsPostsAndPlaylistRails() = runBlocking {
        // The second post exercises the fallbacks: its author node is null while authors holds
        // "Two Writers", and its link and image are null.
        respond(
            """{"data": {
              "articles": {"nodes": [
                {"__typename": "Post", "authors": "", "author": {"node": {"name": "Sam Author"}}, "databaseId": 11,
                 "id": "p11", "link": "https://example.test/p11", "title": "First", "formattedImage": null,
                 "featuredImage": {"node": {"sourceUrl": "https://example.test/p11.jpg", "mediaType": "image",
                   "filePath": "/p11.jpg", "date": null}},
                 "date": "2024-05-02", "status": "publish", "slug": "first"},
                {"__typename": "Post", "authors": "Two Writers", "author": null, "databaseId": 12, "id": "p12",
                 "link": null, "title": null, "formattedImage": null, "featuredImage": null, "date": null,
                 "status": null, "slug": null}]},
              "connectedPlaylists": [
                {"name": "Top clips", "videos": [{"__typename": "Video", "databaseId": 7, "mpxGuid": "g7",
                  "title": "Clip", "date": "2024-05-01", "link": "https://example.test/v7",
                  "formattedImage": "https://example.test/v7.jpg", "status": "publish",
                  "streamingURL": "https://example.test/v7.m3u8", "slug": "clip", "duration": "01:00",
                  "videoProgram": "The Show", "airDate": "2024-05-01", "captions": null}]},
                null]}}"""
        )

        val page = repository.fetchCollection("politics", DataFetchPolicy.PreferRemote)

        // The request body is GraphQL JSON; the category passed to fetchCollection must arrive as
        // the categoryName variable.
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("ArticlePage", request.getString("operationName"))
        assertEquals("politics", request.getJSONObject("variables").getString("categoryName"))

        // Destructuring needs at least two posts and fails if fewer were mapped.
        val (first, second) = page.posts
        // A blank authors line falls back to the author node's name
        assertEquals("Sam Author", first.author.name)
        assertEquals("https://example.test/p11.jpg", first.featuredImage!!.sourceUrl)
        assertEquals(MediaType.IMAGE, first.featuredImage!!.mediaType)
        assertEquals("Two Writers", second.author.name)
        // A null link becomes an empty string, while a null featured image stays null.
        assertEquals("", second.link)
        assertEquals(null, second.featuredImage)

        // The null playlist is dropped
        val rail = page.rails.single()
        assertEquals("Top clips", rail.id)
        assertEquals(RailType.LARGE_PROMO, rail.railType)
        val video = rail.videoData.single()
        // The numeric databaseId 7 becomes the string ID "7", and the playlist's name is copied
        // onto each of its videos.
        assertEquals("7", video.id)
        assertEquals("https://example.test/v7.m3u8", video.streamingUrl)
        assertEquals("The Show", video.program)
        assertEquals("Top clips", video.playlistName)
        // The video's formattedImage string becomes its thumbnail URL.
        assertEquals("https://example.test/v7.jpg", video.thumbnail.thumbnailUrl)
    }

    @Test
    fun anImageWithoutAMediaTypeKeepsItsPicture() = runBlocking {
        respond(
            """{"data": {"articles": {"nodes": [
                {"__typename": "Post", "authors": "Sam Author", "author": null, "databaseId": 13, "id": "p13",
                 "link": null, "title": "Third", "formattedImage": null,
                 "featuredImage": {"node": {"sourceUrl": "https://example.test/p13.jpg", "mediaType": null,
                   "filePath": "/p13.jpg", "date": null}},
                 "date": null, "status": null, "slug": null}]},
              "connectedPlaylists": null}}"""
        )
        // The media type is left null rather than defaulted, while the source URL is still kept.
        val image = repository.fetchCollection("politics", DataFetchPolicy.PreferRemote).posts.single().featuredImage!!
        assertEquals("https://example.test/p13.jpg", image.sourceUrl)
        assertEquals(null, image.mediaType)
    }

    @Test
    fun emptyCategoryGivesAnEmptyPage() = runBlocking {
        // With both articles and playlists null, the page must still map, with empty posts and
        // rails. With PreferLocal the test still expects this empty page.
        respond("""{"data": {"articles": null, "connectedPlaylists": null}}""")
        val page = repository.fetchCollection("none", DataFetchPolicy.PreferLocal)
        assertTrue(page.posts.isEmpty() && page.rails.isEmpty())
    }
}
