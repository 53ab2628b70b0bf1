package app.ui.dispatch

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ads.mediatailor.MediaTailorEventLogger
import app.ads.mediatailor.MediaTailorInitializer
import app.flow3.PreferenceStore
import app.player.PlayerAnalyticsManager
import app.services.awaitUntil
import app.tvprovider.TvProviderRecord
import app.ui.feed.WatchPageServer
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import com.talrebex.vlauthentication.StandInSdk
import com.talrebex.vlauthentication.VLAuthSDK
import com.talrebex.vlauthentication.presentation.ui.TVEPollingForegroundService
import config.AppConfig
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.IdentityStandIn.TvProvider
import tve.providers.TvProviderFetcher
import tve.providers.TvProviderRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SellaLixSearchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = WatchPageServer().apply { answers += page() }

    @Before
    fun startAuthSdk() {
        // The site's TV providers, served by the stand-in behind the auth SDK (its bootstrap list and
        // the TV-provider configuration); the SDK is started as the app's bootstrap starts it.
        StandInSdk.standIn.tvProviders.clear()
        StandInSdk.standIn.tvProviders += listOf(TvProvider("Xfinity", "Xfinity"), TvProvider("DirecTV", "DirecTV"), TvProvider("Dish", "DISH Network"))
        StandInSdk.start()
        VLAuthSDK.siteId = "eltevio"
        VLAuthSDK._isSDKInitialized.value = true
        // A viewer signed in to no TV provider.
        val store = PreferenceStore(ApplicationProvider.getApplicationContext<Context>())
        runBlocking { store.setString("tve_auth_token", ""); store.setBoolean("tve_signed_in", false); store.remove("tve_provider_id"); store.remove("tve_user_guid") }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Opens the TV-provider search as a viewer does: the Watch tab's live TV panel, its sign-in. */
    private fun openProviderSearch() {
        launchMain()
        compose.tapTab("watch")
        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-subscribe").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("beacon-live-tv-subscribe").performClick()
        compose.awaitUntil { shows("Xfinity") }
    }

    /** The Watch tab's live TV panel offers the sign-in; it opens the TV-provider search, and typing narrows the providers. */
    @Test
    fun watchPanelSignInOpensTheProviderSearchAndTypingNarrowsIt() {
        openProviderSearch()
        assertTrue(shows("DirecTV") && shows("DISH Network"))
        assertTrue(StandInSdk.standIn.requests.any { it.endsWith("/configuration") })

        compose.onNode(hasSetTextAction()).performTextInput("dish")
        compose.awaitUntil { !shows("Xfinity") }
        assertTrue(shows("DISH Network") && !shows("DirecTV"))
    }

    /**
     * TV-provider activation: picking a provider opens its sign-in page for the activation code in
     * the browser; the auth SDK polls until the provider has signed the viewer in, then the app
     * keeps the provider's session and closes the search.
     */
    @Test
    fun pickingAProviderOpensItsPageAndPollingKeepsTheSessionOnceTheProviderSignsIn() {
        openProviderSearch()
        val app = ApplicationProvider.getApplicationContext<Application>()

        compose.onAllNodes(hasText("Xfinity"))[0].performClick()
        var page: Intent? = null
        compose.awaitUntil {
            page = page ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        val code = StandInSdk.standIn.lastProviderCode()!!
        assertTrue(page!!.dataString!!.endsWith(code))
        val store = PreferenceStore(app)
        assertEquals(null, runBlocking { store.getString("tve_provider_id") })

        StandInSdk.standIn.providerSignIn(code, mapOf("userID" to "xf-7", "upstreamUserID" to "up-1", "zip" to "10001", "householdID" to "hh-2"))

        // The session's last value stored is the provider's id for the viewer.
        compose.awaitUntil { runBlocking { store.getString("tve_user_guid") } != null }
        assertEquals("xf-7", runBlocking { store.getString("tve_user_guid") })
        assertEquals("Xfinity", runBlocking { store.getString("tve_provider_id") })
        assertEquals("Xfinity", runBlocking { store.getString("tve_provider_name") })
        // Its token is kept, which marks the viewer as signed in.
        compose.awaitUntil { runBlocking { store.getBoolean("tve_signed_in") } }
        assertTrue(runBlocking { store.getString("tve_auth_token") }!!.isNotEmpty())
        compose.awaitUntil { !shows("DirecTV") }
    }

    /**
     * A provider that signs in in a custom tab: its page opens in the browser, the auth SDK's polling
     * service reports the provider's sign-in on the app's event bus, and the app keeps the provider's
     * token; the Watch tab's live TV panel then shows the player in place of the sign-in.
     */
    @Test
    fun aCustomTabProvidersSignInKeepsTheTokenAndTheWatchPanelShowsThePlayer() {
        StandInSdk.standIn.tvProviders += TvProvider("youtubetv", "YouTube TV")
        openProviderSearch()
        val app = ApplicationProvider.getApplicationContext<Application>()

        compose.onAllNodes(hasText("YouTube TV"))[0].performClick()
        compose.awaitUntil { generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        StandInSdk.standIn.providerSignIn(StandInSdk.standIn.lastProviderCode()!!, mapOf("userID" to "yt-3"))
        // The system starts the SDK's polling service that the sign-in asked for.
        var polling: Intent? = null
        compose.awaitUntil {
            polling = polling ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == TVEPollingForegroundService::class.java.name }
            polling != null
        }
        Robolectric.buildService(TVEPollingForegroundService::class.java, polling).create().startCommand(0, 1)

        val store = PreferenceStore(app)
        compose.awaitUntil { runBlocking { store.getBoolean("tve_signed_in") } }
        assertTrue(runBlocking { store.getString("tve_auth_token") }!!.isNotEmpty())
        assertEquals("youtubetv", runBlocking { store.getString("tve_provider_id") })
        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-player-area").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithTag("beacon-live-tv-subscribe").fetchSemanticsNodes().isEmpty())
    }

    /** A provider fetch that fails keeps the stored providers instead of replacing them with none. */
    @Test
    fun aFailedProviderFetchKeepsTheStoredProviders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = TvProviderRepository(PlayerAnalyticsManager(context, MediaTailorInitializer(MediaTailorEventLogger()), AppConfig(context, 0), PreferenceStore(context)))
        val stored = arrayListOf(TvProviderRecord("Xfinity", "Xfinity", 0, null, null, null, null))
        repository.cachedProviders = stored
        val standInDispatcher = StandInSdk.server.dispatcher
        StandInSdk.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("/configuration")) MockResponse().setResponseCode(503) else standInDispatcher.dispatch(request)
        }
        val emitted = try {
            runBlocking { withTimeout(60_000) { flow { TvProviderFetcher(repository).fetch(this) }.toList() } }
        } finally {
            StandInSdk.server.dispatcher = standInDispatcher
        }
        assertEquals(listOf(stored), emitted)
        assertEquals(stored, repository.cachedProviders)
    }
}
