/*
 * Tests CatalogClient.fetchContentPage against an Apollo client pointed at a local MockWebServer.
 * Each test queues one canned GraphQL response, calls the client, and then checks either the
 * mapped result or the request body the client sent. The tests cover three cases: a full page of
 * vertical videos with its paging info, a null connection, and an error response with no data.
 */
package app.catalog

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogClientTest {

    /**
     * A fresh instance of the server is started for each test instance and shut down in tearDown,
     * so queued responses never carry over between tests.
     */
    private val server = MockWebServer().apply { start() }
    private val client = CatalogClient(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues exactly one JSON response, so each test makes one request and reads it back once.
     */
    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun shortsPageIsFetchedAndMappedToVideos() = runBlocking {
        // The three term edges carry the taxonomies category, video_type and show, which the
        // assertions below expect to become category, contentSource and program.
        respond(
            """{"data": {"allVerticalVideo": {"nodes": [{"__typename": "VerticalVideo", "mpxGuid": "guid-1",
              "databaseId": 41, "title": "Short one", "date": "2024-05-01", "dateGmt": "2024-05-01T10:00:00",
              "link": "https://example.test/s1", "streamingURL": "https://example.test/s1.m3u8", "duration": "00:30",
              "slug": "short-one", "airDate": "2024-05-01",
              "featuredImage": {"node": {"sourceUrl": "https://example.test/s1.jpg"}},
              "terms": {"edges": [{"node": {"id": "t1", "name": "Politics", "taxonomyName": "category"}},
                                  {"node": {"id": "t2", "name": "Clip", "taxonomyName": "video_type"}},
                                  {"node": {"id": "t3", "name": "The Show", "taxonomyName": "show"}}]}}],
              "pageInfo": {"hasNextPage": true, "endCursor": "c2"}}}}"""
        )

        val shorts = client.fetchContentPage(10, "c1")!!

        // The client posts the operation as JSON: the operation name, plus the page size and
        // cursor as variables.
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("ShortsPage", request.getString("operationName"))
        assertEquals(10, request.getJSONObject("variables").getInt("first"))
        assertEquals("c1", request.getJSONObject("variables").getString("after"))

        // The cast fails unless the mapped item is a Video2, and single fails unless exactly one
        // node was mapped.
        val video = shorts.videos.single() as app.model.video.Video2
        // The numeric databaseId 41 becomes the string id "41".
        assertEquals("41", video.id)
        assertEquals("Short one", video.title)
        assertEquals("https://example.test/s1.m3u8", video.streamingUrl)
        assertEquals("https://example.test/s1.jpg", video.thumbnail.thumbnailUrl)
        assertEquals("Politics", video.category)
        assertEquals("The Show", video.program)
        assertEquals("Clip", video.contentSource)
        // The tags are the term names joined by commas, in edge order, with no spaces.
        assertEquals("Politics,Clip,The Show", video.tags)
        assertTrue(shorts.pageInfo!!.hasNext)
        assertEquals("c2", shorts.pageInfo!!.endCursor)
    }

    @Test
    fun missingConnectionGivesNoPage() = runBlocking {
        // A null allVerticalVideo yields a null page rather than an empty one.
        respond("""{"data": {"allVerticalVideo": null}}""")
        assertNull(client.fetchContentPage(null, null))
        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        // Present(null) is sent as an explicit null
        assertTrue(variables.isNull("first"))
    }

    @Test
    fun graphqlErrorsWithoutDataFail() {
        respond("""{"errors": [{"message": "boom"}]}""")
        // The block passed to assertThrows is not a coroutine, so runBlocking wraps the suspending
        // call. An errors-only response surfaces as an ApolloException.
        assertThrows(ApolloException::class.java) { runBlocking { client.fetchContentPage(1, null) } }
    }
}
