/*
 * Runs the listing view model against a MockWebServer that answers its GraphQL query, with
 * analytics captured into a list. Each test queues one response and builds the view model for the
 * politics category. shown() then collects uiState in the view model's scope while pumping the
 * main looper until the state leaves ListingLoading. The success test checks the title, the single
 * post, the query's category variable and the analytics event from tapping that post; the failure
 * test checks that a 500 gives ListingError.
 */
package feature.listing

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsTracker
import app.content.ApolloContentRepository
import app.debug.DebugRepository
import app.flow3.PreferenceStore
import app.listing.ListingError
import app.listing.ListingLoading
import app.listing.ListingSuccess
import app.listing2.ListingPageEnv
import app.media.AnalyticsEvent
import app.media3.MediaCodecAdapter
import com.apollographql.apollo.ApolloClient
import config.AppConfig
import events.ContentInteraction
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The listing screen's job: the category page from the content server, or its error state. */
@RunWith(RobolectricTestRunner::class)
class ListingViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Started at construction so its URL exists when viewModel() builds the client.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Filled by the inline tracker below, so the test can read exactly which events the view model
     * sent.
     */
    private val sent = mutableListOf<AnalyticsEvent>()
    /**
     * Every view model built is kept so tearDown can cancel its scope.
     */
    private val made = mutableListOf<ListingViewModel>()

    /**
     * The category comes in through the saved-state handle under the categoryName key.
     */
    private fun viewModel() = ListingViewModel(
        SavedStateHandle(mapOf("categoryName" to "politics")),
        ListingPageEnv(ApolloContentRepository(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build()), null),
        MediaCodecAdapter(),
        AnalyticsTracker(listOf(object : tracking.AnalyticsTracker { override fun track(event: AnalyticsEvent) { sent += event } }), AppConfig(context, 0)),
        DebugRepository(PreferenceStore(context)),
    ).also { made += it }

    // The screen's collectors end with the view models, as when the screen leaves.
    @After
    fun tearDown() {
        // Cancelling the scopes stops the collectors launched by shown() before the server goes
        // down.
        made.forEach { it.viewModelScope.cancel() }
        server.shutdown()
    }

    /** Collects the screen state as the screen does, until it is no longer loading. */
    private fun ListingViewModel.shown(): Any {
        viewModelScope.launch { uiState.collect {} }
        var rounds = 0
        // Up to 15,000 rounds of a 16 ms frame and a 2 ms sleep. If loading never ends, the
        // loading state itself is returned and the caller's cast or is-check fails.
        while (uiState.value is ListingLoading && rounds++ < 15_000) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
        return uiState.value
    }

    @Test
    fun openingACategoryShowsItsPostsUnderItsTitleAndTracksTheArticleTapped() {
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"data": {"articles": {"nodes": [
                  {"__typename": "Post", "authors": "Sam Author", "author": null, "databaseId": 11, "id": "p11",
                   "link": "https://example.test/p11", "title": "First", "formattedImage": null, "featuredImage": null,
                   "date": "2024-05-02", "status": "publish", "slug": "first"}]},
                  "connectedPlaylists": null}}"""
            )
        )
        val viewModel = viewModel()

        val state = viewModel.shown() as ListingSuccess
        // The title is the category name with a capital initial, while the request checked below
        // still sends it in lower case.
        assertEquals("Politics", state.data.title)
        assertEquals("First", state.data.listingPage!!.posts.single().title)
        // takeRequest returns the first recorded request, the only one here, and its JSON body
        // carries the query variables.
        assertEquals("politics", JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables").getString("categoryName"))

        viewModel.onArticleClick(state.data.listingPage!!.posts.single())
        // single() also checks that exactly one event was sent in all, the one from the tap.
        val event = sent.single()
        assertEquals(ContentInteraction, event.type)
        assertEquals("p11", event.findParamValue(app.media.AnalyticsKey.ARTICLE_ID))
    }

    @Test
    fun aServerFailureShowsTheErrorState() {
        server.enqueue(MockResponse().setResponseCode(500))

        assertTrue(viewModel().shown() is ListingError)
    }
}
