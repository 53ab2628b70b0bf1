/*
 * Drives ContentFetcher.fetchContent against a MockWebServer that stands in for the GraphQL
 * endpoint. Each test queues one JSON reply, fetches, then checks the request's operation name or
 * the rails built from the reply. The vertical rail comes first, then one standard rail per app
 * list. A reply in which both lists are null must make the fetch fail.
 */
package app.feed2

import app.data.DataFetchPolicy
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

/** The watch page's read: the vertical rail first, then one rail per app list, from the Watch query. */
class ContentFetcherTest {

    /**
     * The server starts while the test instance is built, so its URL is known when the Apollo
     * client is created below; tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val fetcher = ContentFetcher(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues a single response; MockWebServer answers requests in order, so each test must enqueue
     * before it fetches.
     */
    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun watchPageGivesTheVerticalRailThenTheAppListRails() = runBlocking {
        respond(
            """{"data": {"appList": [{"slug": "top-news", "name": "Top news", "description": null, "highlights": [
                 {"captions": null, "id": "h1", "mpxGuid": "g1", "streamingURL": "https://example.test/h1.m3u8",
                  "link": "https://example.test/h1", "dateGmt": "2024-05-01T10:00:00", "modifiedGmt": null, "duration": "120",
                  "videoTypes": null, "title": "Headline", "formattedImage": "https://example.test/h1.jpg",
                  "videoProgram": "Morning", "airDate": null}, null]}, null],
               "allVerticalVideo": {"edges": [{"node": {"__typename": "VerticalVideo", "mpxGuid": "v1", "databaseId": 7,
                  "title": "A short", "date": "2024-05-02", "dateGmt": "2024-05-02T08:00:00", "link": "https://example.test/v1",
                  "formattedImage": "https://example.test/v1.jpg", "status": "publish", "streamingURL": "https://example.test/v1.m3u8",
                  "duration": "30", "slug": "a-short", "videoProgram": null, "airDate": null, "captions": null,
                  "featuredImage": {"node": {"sourceUrl": "https://example.test/v1-cover.jpg", "mediaType": "image", "filePath": "/v1", "date": null}},
                  "terms": {"edges": [{"node": {"id": "t0", "name": "Morning", "taxonomyName": "show"}},
                                      {"node": {"id": "t1", "name": "Politics", "taxonomyName": "category"}}]}}}]}}}"""
        )

        val rails = fetcher.fetchContent(DataFetchPolicy.PreferRemote)

        // takeRequest returns the recorded request, and its JSON body names the GraphQL operation
        // that was sent.
        assertEquals("Watch", JSONObject(server.takeRequest().body.readUtf8()).getString("operationName"))
        assertEquals(listOf(RailType.VERTICAL, RailType.STANDARD), rails.map { it.railType })
        // The short's id is databaseId 7 as a string, not mpxGuid. Its thumbnail comes from
        // featuredImage rather than formattedImage. Its category is the term whose taxonomyName is
        // category.
        val short = rails[0].videoData.single()
        assertEquals("7", short.id)
        assertEquals("https://example.test/v1.m3u8", short.streamingUrl)
        assertEquals("https://example.test/v1-cover.jpg", short.thumbnail.thumbnailUrl)
        assertEquals("Politics", short.category)
        // Null highlights are dropped; the rail is titled by the list's slug and named by its name.
        val headline = rails[1].videoData.single()
        assertEquals("Top news", rails[1].id)
        assertEquals("top-news", rails[1].videoRailTitle.title)
        assertEquals("Headline", headline.title)
        assertEquals("https://example.test/h1.m3u8", headline.streamingUrl)
        assertEquals("Morning", headline.program)
    }

    @Test
    fun emptyWatchPageIsAnError() = runBlocking {
        respond("""{"data": {"appList": null, "allVerticalVideo": null}}""")
        // runCatching turns any thrown exception into a failed Result, so this checks only that
        // fetchContent throws, not which exception it throws.
        assertTrue(runCatching { fetcher.fetchContent(DataFetchPolicy.PreferLocal) }.isFailure)
    }
}
