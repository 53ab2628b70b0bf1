package app.livetv.player

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.player.MediaType2
import app.player.PlayerEndpoints
import app.player.PlayerManager
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.vl.talrebex.playersdk.EntitlementServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's live TV panel, where the home page (graphql_server_url) places it, plays the live channel through the app's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LiveTvPanelStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val vl = EntitlementServer(context, entitled = setOf("live-1")).apply { configureSdk() }
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"data": {"announcement": null, "editorial_blocks": {"edges": [{"node": {"id": "page1", "editorBlocks": [
                    {"__typename": "RkvLiveVideoPlaceholder", "type": "rkv/live-video-placeholder"},
                    {"__typename": "CoreHeading", "type": "core/heading", "attributes": {"content": "Top stories", "level": 2.0}}]}}]}}}"""
            )
        }
        start(8080)
    }

    @After
    fun tearDown() {
        server.shutdown()
        vl.shutdown()
    }

    @Test
    fun homeShowsTheLiveTvPanelAndATapPlaysTheLiveChannel() {
        // The live channel on the VL services, and a viewer signed in to a TV provider.
        PlayerEndpoints.vlEndpoint = vl.server.url("/api").toString().trimEnd('/')
        PlayerEndpoints.beaconEndpoint = vl.server.url("/beacon").toString()
        PlayerEndpoints.liveTv = "live-1"
        runBlocking {
            PreferenceStore(context).setString("tve_auth_token", "tve-token")
            PreferenceStore(context).setBoolean("tve_signed_in", true)
        }
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-player-area").fetchSemanticsNodes().isNotEmpty() }
        // The panel's player loads the live channel with the provider's token, as playing.
        vl.waitFor("live stream") { "/media/live-1.mp4" in vl.paths }
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV)
        assertEquals("live-1", holder.currentVideoId)
        assertEquals("tve-token", holder.currentAuthToken)
        assertTrue(holder.playingState.value)

        // A tap on the player pauses it, another plays it (the player's own play control).
        compose.onNodeWithTag("beacon-live-tv-player-area").performClick()
        compose.awaitUntil { !holder.playingState.value }
        assertFalse(holder.player!!.player!!.playWhenReady)
        compose.onNodeWithTag("beacon-live-tv-player-area").performClick()
        compose.awaitUntil { holder.playingState.value }
        assertTrue(holder.player!!.player!!.playWhenReady)
    }

    @Test
    fun withoutATvProviderTokenThePanelOffersTheSubscriptionAndPlaysNothing() {
        runBlocking { PreferenceStore(context).setString("tve_auth_token", "") }
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-subscribe").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithTag("beacon-live-tv-player-area").fetchSemanticsNodes().isEmpty())
        assertEquals(null, PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV).player)
        assertTrue(vl.paths.isEmpty())
    }
}
