package app.shorts2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import app.services.awaitUntil
import app.services.goOnline
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ShortsTabStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app's GraphQL server (graphql_server_url, port 8080) answering the shorts query with two shorts, whose streams it serves too. */
    private val paths = CopyOnWriteArrayList<String>()
    private val server: MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return if (request.body.readUtf8().contains("allVerticalVideo")) MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"data": {"allVerticalVideo": {"nodes": [${node(41)}, ${node(42)}], "pageInfo": {"hasNextPage": false, "endCursor": null}}}}""")
                else MockResponse().setResponseCode(404)
            }
        }
        start(8080)
    }

    private fun node(id: Int) = """{"__typename": "VerticalVideo", "mpxGuid": "guid-$id", "databaseId": $id, "title": "Short $id",
        "date": "2024-05-01", "dateGmt": "2024-05-01T10:00:00", "link": "https://example.test/s$id",
        "streamingURL": "${server.url("/$id.mp4")}", "duration": "00:30", "slug": "short-$id", "airDate": "2024-05-01"}"""

    @After
    fun tearDown() = server.shutdown()

    /** From the start, the Shorts tab of the bottom bar opens the shorts pager through the nav host and its view model from the graph: the first short of the loaded page shows and its stream is asked for. */
    @Test
    fun theShortsTabShowsTheFirstShortAndLoadsItsStream() {
        goOnline()
        launchMain()
        compose.tapTab("shorts")
        compose.awaitUntil { compose.onAllNodesWithTag("shorts-video-item-id-0-41").fetchSemanticsNodes().isNotEmpty() }
        compose.awaitUntil { "/41.mp4" in paths }
    }

    /** With the content server down, the Shorts tab's first page fails: the shorts' load error shows. */
    @Test
    fun theShortsTabShowsTheLoadErrorWhenItsFirstPageFails() {
        server.shutdown()
        goOnline()
        launchMain()
        compose.tapTab("shorts")
        compose.awaitUntil { compose.onAllNodesWithText("Shorts could not be loaded.").fetchSemanticsNodes().isNotEmpty() }
    }
}
