package app.ui.feed

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WatchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The app's GraphQL server (graphql_server_url); the Watch query's answers are taken in turn, the
    // last one for every later query. The screen loads twice as it opens: its view model's own load,
    // and the reload when it first resumes.
    private val watchAnswers = mutableListOf<MockResponse>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.clone().readUtf8().contains("\"operationName\":\"Watch\"")) synchronized(watchAnswers) {
                    if (watchAnswers.size > 1) watchAnswers.removeFirst() else watchAnswers.first()
                }
                else MockResponse().setResponseCode(404)
        }
        start(8080)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openWatchTab() {
        launchMain()
        compose.tapTab("watch")
    }

    /** From the start, the bottom bar's Watch tab shows the watch page's rails and their videos. */
    @Test
    fun watchTabShowsTheWatchPageRails() {
        watchAnswers += page()
        openWatchTab()

        compose.awaitUntil { shows("Headline") }
        assertTrue(shows("top-news"))
    }

    /** A watch page that fails to load shows the error with its reload button; reloading shows the rails. */
    @Test
    fun failedWatchPageShowsTheErrorAndReloadShowsTheRails() {
        watchAnswers += MockResponse().setResponseCode(500)
        watchAnswers += MockResponse().setResponseCode(500)
        watchAnswers += page()
        openWatchTab()

        compose.awaitUntil { shows("Something went wrong") }
        assertTrue(!shows("Headline"))
        compose.onNode(hasContentDescription("Reload") and hasClickAction()).performClick()

        compose.awaitUntil { shows("Headline") }
    }

    private fun page() = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"data": {"appList": [{"slug": "top-news", "name": "Top news", "description": null, "highlights": [
             {"captions": null, "id": "h1", "mpxGuid": "g1", "streamingURL": "https://example.test/h1.m3u8",
              "link": "https://example.test/h1", "dateGmt": "2024-05-01T10:00:00", "modifiedGmt": null, "duration": "120",
              "videoTypes": null, "title": "Headline", "formattedImage": "https://example.test/h1.jpg",
              "videoProgram": "Morning", "airDate": null}]}],
           "allVerticalVideo": {"edges": []}}}"""
    )
}
