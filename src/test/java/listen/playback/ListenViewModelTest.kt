/*
 * Serves the radio API from a MockWebServer whose dispatcher answers two paths, the category
 * listing and one station's media profile, and returns 404 for the rest. The listen view model is
 * built on a real loader, remote config, cast manager and audio controller, and observed through
 * collectors in a main-thread scope. First streamState must reach Loaded with the expected
 * station, then play must emit a PlayCommand whose URL came from the profile; idleMainUntil pumps
 * the main looper between checks.
 */
package listen.playback

import audio.idleMainUntil
import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.audio.Program
import app.audio.Stream
import app.cache.ListenCommand
import app.cache.PlayCommand
import app.cache.StreamsState
import app.cast.CastManager
import app.debug.DebugRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.flow4.NetworkMonitor
import app.media.MediaItem as PlayerEvent
import app.player.event.PlayerListener
import app.radioloader.RadioStationLoader
import app.session3.SessionWrapper
import audio.controller.AudioController
import audio.controller.ControllerHolder
import com.cylara.OlderScreensHost
import com.eltevio.android.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.remote.ConfigLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListenViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * Main.immediate runs each collector at once when it is launched from the main thread;
     * tearDown cancels this scope so no collector outlives the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }


    @Test
    fun theStationsOfTheRadioCategoryAreListedAndAChosenStationPlaysItsProfileStreamUrl() {
        OlderScreensHost.start()
        // The request paths are built from the same string resources the loader is given, so the
        // dispatcher matches exactly the paths it asks for.
        val affiliate = context.getString(R.string.radio_api_affiliate_id)
        val partner = context.getString(R.string.radio_api_partner_id)
        val version = context.getString(R.string.radio_api_version)
        server.dispatcher = object : Dispatcher() {
            // Matching is on the full path including its query, so a different parameter order or
            // an extra parameter falls through to 404.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/categories/$affiliate?partnerId=$partner&version=$version" -> MockResponse().setBody(
                    """{"Items":[{"GuideId":"s1","Title":"Station One","Subtitle":"Morning Show","Actions":{"Play":{"IsLive":true,"CanCast":true}}},""" +
                        """{"Title":"No guide id"}]}"""
                )
                "/profiles/s1/media?partnerId=$partner&version=$version" ->
                    MockResponse().setBody("""{"Items":[{"Actions":{"Play":{"PlayUrl":"http://localhost/s1.aac"}}}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The same loader is passed for the first two view model parameters.
        val loader = RadioStationLoader(server.url("/").toString(), affiliate, partner, version)

        val remoteConfig = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()), DebugRepository(PreferenceStore(context)), AppConfig(context, 7), Dispatchers.IO,
        )
        val sink = object : PlayerListener {
            // Accepting every event and doing nothing with it lets the player path run without a
            // real player.
            override fun accepts(event: PlayerEvent) = true
            override fun handle(event: PlayerEvent) {}
        }
        val tracker = AnalyticsTracker(emptyList(), AppConfig(context, 7))
        // The cast context supplier throws if it is ever called.
        val cast = CastManager({ error("no cast context") }, remoteConfig, tracker)
        val viewModel = ListenViewModel(
            loader,
            loader,
            tracker,
            sink,
            SessionWrapper(NetworkMonitor(context, Dispatchers.Unconfined, app.util2.AppConfig(false))),
            SavedStateHandle(mapOf("fromAudioOverlay" to false)),
            remoteConfig,
            cast,
            ControllerHolder(AudioController(context, sink, cast, remoteConfig)),
        )

        scope.launch { viewModel.streamState.collect {} }
        // The collection started above is what makes streamState load.
        idleMainUntil("the stations") { viewModel.streamState.value is StreamsState.Loaded }
        // Matches the first item: GuideId as the id, Title, Subtitle as the program name, and
        // CanCast.
        val station = Stream("s1", "Station One", Program("Morning Show", ""), canCast = true)
        assertEquals(listOf(station), (viewModel.streamState.value as StreamsState.Loaded).streams)

        // No stream URL on the tile: the station's profile gives it, and the device plays it (no cast session).
        val commands = mutableListOf<ListenCommand>()
        // Collected before play is called so the emitted command is not missed.
        scope.launch { viewModel.commands.collect { commands += it } }
        // No stream URL is passed for the station, so the URL has to come from the profile
        // request.
        viewModel.play(null, "Station One", "Morning Show", "News", "http://localhost/s1.png", station)
        idleMainUntil("the play command") { commands.isNotEmpty() }
        assertEquals("http://localhost/s1.aac", (commands.single() as PlayCommand).request.url)
    }
}
