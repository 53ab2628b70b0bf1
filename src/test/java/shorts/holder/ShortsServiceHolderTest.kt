/*
 * Points a CatalogClient's ApolloClient at a local MockWebServer and checks
 * ShortsServiceHolder.filterValidItems. Each test enqueues one canned GraphQL reply and then calls
 * the holder. It checks the ids sent as query variables, that videos with a blank streaming URL
 * are dropped, and that a null result gives null.
 */
package shorts.holder

import app.catalog.CatalogClient
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ShortsServiceHolderTest {

    /**
     * Started when the instance is built, so each test gets its own server; tearDown shuts it
     * down.
     */
    private val server = MockWebServer().apply { start() }
    private val holder = ShortsServiceHolder(CatalogClient(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build()))

    @After
    fun tearDown() = server.shutdown()

    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    /**
     * Builds one VerticalVideo node; only the id and streaming URL vary between nodes.
     */
    private fun node(id: Int, url: String) =
        """{"__typename": "VerticalVideo", "mpxGuid": "guid-$id", "databaseId": $id, "title": "Short $id",
           "date": "2024-05-01", "dateGmt": "2024-05-01T10:00:00", "link": "https://example.test/s$id",
           "streamingURL": "$url", "duration": "00:30", "slug": "short-$id", "airDate": "2024-05-01"}"""

    @Test
    fun homeRailShortsAreLoadedByIdAndThoseWithoutAStreamAreDropped() = runBlocking {
        // Video 42's URL is a single space, the blank case the holder must drop.
        respond("""{"data": {"allVerticalVideo": {"nodes": [${node(41, "https://example.test/41.m3u8")}, ${node(42, " ")}]}}}""")

        val shorts = holder.filterValidItems(listOf("41", "42"))!!

        // Takes the single recorded request and reads its GraphQL variables; the ids go out as
        // strings in the order given.
        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        assertEquals("[\"41\",\"42\"]", variables.getJSONArray("ids").toString())
        assertEquals(listOf("41"), shorts.videos.map { it.id })
        // The reply carries no pageInfo, so none is set.
        assertNull(shorts.pageInfo)
    }

    @Test
    fun noShortsFromTheServiceGivesNoPage() = runBlocking {
        respond("""{"data": {"allVerticalVideo": null}}""")
        // A null allVerticalVideo gives null rather than an empty page.
        assertNull(holder.filterValidItems(listOf("7")))
    }
}
