/*
 * Exercises VideoDetailsFetcher and VideoSearcher over a ProductRepository whose Apollo client
 * points at a local mock server. Each test queues JSON answers in order, makes its call, reads the
 * recorded request body to check the GraphQL variables that were sent, and then inspects the rail
 * that comes back. Every video title carries an HTML entity, so the unescaping can be checked.
 */
package app.video

import app.coroutine3.ProductRepository
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video playlist screen's deep-link reads: a playlist by id and a video with its show's videos. */
@RunWith(RobolectricTestRunner::class)
class PlaylistRailsTest {

    private val server = MockWebServer().apply { start() }
    private val repository = ProductRepository(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())

    @After
    fun tearDown() = server.shutdown()

    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    /**
     * The id also becomes the day of the date, so it has to stay between 1 and 9. A null program
     * is written as JSON null, and any other program as a quoted string.
     */
    private fun video(id: Int, slug: String, program: String?) =
        """{"__typename": "Video", "databaseId": $id, "mpxGuid": "g$id", "title": "Video &amp; $id", "date": "2024-05-0$id",
           "link": "https://example.test/v$id", "formattedImage": "https://example.test/v$id.jpg", "status": "publish",
           "streamingURL": "https://example.test/v$id.m3u8", "slug": "$slug", "duration": "01:00",
           "videoProgram": ${program?.let { "\"$it\"" } ?: "null"}, "airDate": null, "captions": null}"""

    @Test
    fun playlistByIdBecomesOneRailAndAnEmptyOneNone() = runBlocking {
        respond("""{"data": {"playlist": {"databaseId": 5, "allVideo": {"nodes": [${video(1, "one", "Show")}, ${video(2, "two", "Show")}]}}}}""")
        // The second call gets a null playlist.
        respond("""{"data": {"playlist": null}}""")
        val fetcher = VideoDetailsFetcher(repository)

        val rail = fetcher.fetchVideoDetails("5")!!
        // takeRequest gives the first recorded request, which shows that the id is sent as the
        // string variable playlistId.
        assertEquals("5", JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables").getString("playlistId"))
        assertEquals(listOf("1", "2"), rail.videoData.map { it.id })
        // Titles come unescaped
        assertEquals("Video & 1", rail.videoData.first().title)
        assertEquals("https://example.test/v1.m3u8", rail.videoData.first().streamingUrl)

        // A missing playlist gives null, not an empty rail.
        assertNull(fetcher.fetchVideoDetails("6"))
    }

    @Test
    fun searchPutsTheVideoFirstWithoutRepeatsAndNamesTheRailAfterItsShow() = runBlocking {
        respond(
            """{"data": {"video_with_playlist": ${video(3, "three", "The Show").dropLast(1)}, "playlists": null},
              "videos_by_show": {"nodes": [${video(4, "four", "The Show")}, ${video(3, "three", "The Show")}]}}}"""
        )

        val rail = VideoSearcher(repository).searchVideos("three", "the-show")!!

        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        assertEquals("three", variables.getString("videoSlug"))
        assertEquals("the-show", variables.getString("showSlug"))
        // Video 3 is both the searched video and a member of the show's list, yet it appears once
        // and comes first, ahead of the show's order.
        assertEquals(listOf("3", "4"), rail.videoData.map { it.id })
        // No playlist name: the rail is named after the first video's program
        assertEquals("The Show", rail.videoRailTitle.title)
    }
}
