package app.ui.feed

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import app.services.awaitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.Collections

/**
 * The app's GraphQL server (graphql_server_url, port 8080) answering the Watch query: [answers] are taken in turn,
 * the last one for every later query; other queries get 404. Shut it down after each test.
 */
class WatchPageServer {
    val answers: MutableList<MockResponse> = Collections.synchronizedList(mutableListOf())
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.clone().readUtf8().contains("\"operationName\":\"Watch\"")) synchronized(answers) {
                    if (answers.size > 1) answers.removeFirst() else answers.first()
                }
                else MockResponse().setResponseCode(404)
        }
        start(8080)
    }

    /** Replaces the answers still to come. */
    fun answer(vararg next: MockResponse) = synchronized(answers) { answers.clear(); answers += next }

    fun shutdown() = server.shutdown()

    /** A watch page of one rail, "top-news", with one video, "Headline" (h1, streamed from [url]), and [more] after it. */
    fun page(more: String = "", url: String = "https://example.test/h1.m3u8") = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"data": {"appList": [{"slug": "top-news", "name": "Top news", "description": null, "highlights": [
             ${video("h1", "Headline", url)}$more]}],
           "allVerticalVideo": {"edges": []}}}"""
    )

    /** One video of a rail, as the Watch query answers it, streamed from [url]. */
    fun video(id: String, title: String, url: String = "https://example.test/$id.m3u8") =
        """{"captions": null, "id": "$id", "mpxGuid": "g-$id", "streamingURL": "$url",
            "link": "https://example.test/$id", "dateGmt": "2024-05-01T10:00:00", "modifiedGmt": null, "duration": "120",
            "videoTypes": null, "title": "$title", "formattedImage": "https://example.test/$id.jpg",
            "videoProgram": "Morning", "airDate": null}"""
}

/** Once the watch page shows (its live TV panel first), scrolls its list to the rails, as a user scrolls down to them. */
fun ComposeTestRule.scrollWatchToRails() {
    awaitUntil { onAllNodesWithTag("beacon-live-tv-section").fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
}
