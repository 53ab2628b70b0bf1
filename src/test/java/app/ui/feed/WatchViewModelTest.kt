/*
 * Checks that the watch view model shows an error when its first page load fails and shows the
 * rails after retry. The view model is built by hand from an Apollo client pointed at a local mock
 * server, a session repository and a test player manager, which all share one preference store and
 * one ad parameter provider. The server serves its queued answers one per request, in order. The
 * test reads state by polling uiState while pumping the Robolectric main looper, because results
 * come back on the main thread.
 */
package app.ui.feed

import app.player.testPlayerManager
import ads.params.AdParamsProvider
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.feed2.ContentFetcher
import app.flow3.PreferenceStore
import app.model.RailType
import app.player.PlayerManager
import app.session.TveSessionRepository
import app.ui.watch.WatchUiContent
import app.ui.watch.WatchUiError
import app.ui.watch.WatchUiState
import app.views.AppState
import app.watch.WatchServiceHolder
import com.apollographql.apollo.ApolloClient
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WatchViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = PreferenceStore(context)
    /**
     * start() with no port binds a free local port, and the Apollo URL below is taken from it, so
     * tests do not clash over a fixed port.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        // Clears the static player manager instance so that a later test does not start with this
        // test's players.
        PlayerManager.instance = null
    }

    /** The Watch tab (ServiceProvider case 35): a failed page load shows the error; retry loads the rails. */
    @Test
    fun failedWatchPageShowsTheErrorAndRetryLoadsTheRails() {
        // The first request, the view model's opening load, gets a server error.
        server.enqueue(MockResponse().setResponseCode(500))
        // The next request, the one retry makes, gets the page.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(WATCH_PAGE))
        val adParams = AdParamsProvider(store)
        val players = testPlayerManager(context, store, adParams)
        val apollo = ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build()
        val viewModel = WatchViewModel(AppState(WatchServiceHolder(ContentFetcher(apollo), null)), TveSessionRepository(store, adParams), players)

        // awaitState returns the last state even when it gives up, so the type check here is what
        // makes a timeout fail the test.
        assertTrue(awaitState(viewModel) { it is WatchUiError } is WatchUiError)
        // A failed load must also clear the refreshing flag, or the screen would keep its spinner
        // over the error.
        assertFalse(viewModel.isRefreshing.value)

        viewModel.retry()

        val content = awaitState(viewModel) { it is WatchUiContent } as WatchUiContent
        // The page has one vertical video edge and one highlights rail, and the vertical rail
        // comes first in the content list.
        assertEquals(listOf(RailType.VERTICAL, RailType.STANDARD), content.content.content.map { it.railType })
        assertFalse(viewModel.isRefreshing.value)
    }

    // The page is read off the main thread and its state lands back on it.
    private fun awaitState(viewModel: WatchViewModel, done: (WatchUiState) -> Boolean): WatchUiState {
        // At most 15,000 rounds: a round runs only when done is false, so the counter grows only
        // while waiting. With the 2 ms sleep that is about 30 seconds of real waiting at most.
        var rounds = 0
        while (!done(viewModel.uiState.value) && rounds++ < 15_000) {
            // Advances the main looper's clock by 16 ms and runs the tasks that are due, so state
            // posted from the background load gets delivered.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // Yields real time to the thread that reads the page.
            Thread.sleep(2)
        }
        return viewModel.uiState.value
    }

    private companion object {
        /**
         * Has one highlights rail, top-news, with one video, plus one vertical video edge, so both
         * rail types are present.
         */
        const val WATCH_PAGE = """{"data": {"appList": [{"slug": "top-news", "name": "Top news", "description": null, "highlights": [
             {"captions": null, "id": "h1", "mpxGuid": "g1", "streamingURL": "https://example.test/h1.m3u8",
              "link": "https://example.test/h1", "dateGmt": "2024-05-01T10:00:00", "modifiedGmt": null, "duration": "120",
              "videoTypes": null, "title": "Headline", "formattedImage": "https://example.test/h1.jpg",
              "videoProgram": "Morning", "airDate": null}]}],
           "allVerticalVideo": {"edges": [{"node": {"__typename": "VerticalVideo", "mpxGuid": "v1", "databaseId": 7,
              "title": "A short", "date": "2024-05-02", "dateGmt": "2024-05-02T08:00:00", "link": "https://example.test/v1",
              "formattedImage": "https://example.test/v1.jpg", "status": "publish", "streamingURL": "https://example.test/v1.m3u8",
              "duration": "30", "slug": "a-short", "videoProgram": null, "airDate": null, "captions": null,
              "featuredImage": null, "terms": null}}]}}}"""
    }
}
