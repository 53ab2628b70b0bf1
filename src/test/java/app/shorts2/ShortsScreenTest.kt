/*
 * Drives the shorts screen and its pager helpers under Robolectric, with a MockWebServer that
 * answers GraphQL page requests and records every requested path, so tests can tell which stream
 * URLs the player asked for. Two tests compose ShortsScreen with a real ShortsViewModel wired to
 * that server and to AccountServerStandIn. Two others drive AudioFocusController and
 * PlaylistAdvanceCoroutine directly on the main looper, with no composition. Tests that need
 * particular pages queue them in pages before the view model loads; any further /graphql request
 * gets PAGE.
 */
package app.shorts2

import analytics.AnalyticsTracker
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.access.AccessManager
import app.analytics.LocalAnalyticsTracker
import app.billing2.AccountClientHolder
import app.billing2.Repository
import app.catalog.CatalogClient
import app.debug.DebugRepository
import app.feed.continuation.SubscriptionRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.flow4.NetworkMonitor
import app.media.MediaItem as PlayerEvent
import app.model.video.Thumbnail
import app.model.video.Video
import app.player.event.PlayerListener
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.session3.SessionWrapper
import app.shorts.pager.AudioFocusController
import app.shorts.pager.PlaylistAdvanceCoroutine
import app.user.UserStateHolder
import app.util2.AppConfig
import app.velledex.VelledexVideoTracker
import app.views.AppState
import com.apollographql.apollo.ApolloClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.remote.ConfigLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import usecase.GetUserUseCase

@RunWith(RobolectricTestRunner::class)
class ShortsScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the scope is handed to
     * AccessManager and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val account = AccountServerStandIn()
    /**
     * Every request path in arrival order; a CopyOnWriteArrayList because the server's dispatcher
     * thread appends while the test thread reads.
     */
    private val paths = CopyOnWriteArrayList<String>()
    /** Pages the stand-in serves first, in order; once they are used up it serves [PAGE]. */
    private val pages = java.util.concurrent.ConcurrentLinkedQueue<String>()
    private val server: MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before answering, so a stream request shows up even though it is
                // answered with 404.
                paths += request.path!!
                // Only /graphql gets content; media paths such as /41.mp4 get 404, which is enough
                // because the tests only check that the request was made.
                return if (request.path == "/graphql") MockResponse().setHeader("Content-Type", "application/json").setBody(pages.poll() ?: PAGE)
                else MockResponse().setResponseCode(404)
            }
        }
        // Started while the field is built, so server.url() already works in node and short.
        start()
    }

    @After
    fun tearDown() {
        // Each test builds its own scope and servers, so all three are released here.
        scope.cancel()
        server.shutdown()
        account.stop()
    }

    /** The shorts screen as the Shorts tab hosts it: the first short of the page the view model loads shows and its stream is asked for. */
    @Test
    fun theFirstShortOfTheLoadedPageShowsAndItsStreamLoads() {
        goOnline()
        val viewModel = showShortsTab()

        // The first short's stream request marks that the page loaded and playback began; the URL
        // is /41.mp4 because node(41) puts it in streamingURL.
        compose.awaitUntil { paths.contains("/41.mp4") }
        // Item tags end in the pager index and the short's databaseId, so 0-41 is the first item,
        // holding short 41.
        compose.onAllNodesWithTag("shorts-video-item-id-0-41").onFirst().assertExists()
        // The page request arrives before any stream request.
        assertEquals("/graphql", paths.first())
        // PAGE holds only shorts 41 and 42, so no request for /43.mp4 is expected.
        assertFalse(paths.contains("/43.mp4"))

        // Swiping up settles on the next short, which gets access checked and its page switched to.
        compose.onAllNodesWithTag("shorts-video-item-id-0-41").onFirst().performTouchInput { swipeUp() }
        // The page change settles asynchronously, so this polls until currentIndex reaches 1.
        compose.awaitUntil { viewModel.currentIndex == 1 }
        compose.onAllNodesWithTag("shorts-video-item-id-1-42").onFirst().assertExists()
    }

    /** A further page appended while a short plays keeps the pager on that short. */
    @Test
    fun aFurtherPageLoadedWhileAShortPlaysKeepsThatShort() {
        goOnline()
        // First page: shorts 41 and 42, with hasNextPage true and cursor c1, so loadNextPage has a
        // further page to fetch.
        pages += """{"data": {"allVerticalVideo": {"nodes": [${node(41)}, ${node(42)}],
            "pageInfo": {"hasNextPage": true, "endCursor": "c1"}}}}"""
        // The second page ends the list.
        pages += """{"data": {"allVerticalVideo": {"nodes": [${node(43)}, ${node(44)}],
            "pageInfo": {"hasNextPage": false, "endCursor": null}}}}"""
        val viewModel = showShortsTab()
        compose.awaitUntil { paths.contains("/41.mp4") }

        viewModel.loadNextPage()
        // A size of 4 shows the second page was appended to the first rather than replacing it.
        compose.awaitUntil { (viewModel.uiStateFlow.value.status as? VideosSuccess)?.videos?.size == 4 }
        // 100 frames of 16 ms (1.6 s) let any scroll that the appended items could trigger finish
        // before the pager is checked.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        compose.waitForIdle()

        compose.onAllNodesWithTag("shorts-video-item-id-0-41").onFirst().assertExists()
        // Item 2-43 is not composed, so the pager stayed off the appended page.
        assertTrue(compose.onAllNodesWithTag("shorts-video-item-id-2-43").fetchSemanticsNodes().isEmpty())
        // The index the view model tracks is also unchanged.
        assertEquals(0, viewModel.currentIndex)
    }

    /** Another app takes focus for a moment and lets others duck: the short pauses, as its focus request asks to pause rather than duck. */
    @Test
    fun aShortPausesWhenAnotherAppTakesFocusAndLetsOthersDuck() {
        // Built with one stream URL; the test uses only the controller's player, audio manager and
        // focus request.
        val controller = AudioFocusController(context, listOf(short("1").streamingUrl))
        controller.player.setMediaItem(controller.mediaItems[0])
        // Focus is requested before playing so that the shadow AudioManager records the request
        // whose listener is called below.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, controller.audioManager.requestAudioFocus(controller.audioFocusRequest))
        controller.player.play()

        // Calls the focus listener directly, as the system would on a transient loss where ducking
        // is allowed.
        shadowOf(controller.audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // playWhenReady is false: the player paused instead of only lowering its volume.
        assertFalse(controller.player.playWhenReady)
        controller.release()
    }

    /** The page switch pauses the short that was playing and, once access is granted, plays the settled one; muted shorts play silent. */
    @Test
    fun pagingPausesThePreviousShortAndPlaysTheNextOnceAccessIsGranted() {
        val shorts = listOf(short("1"), short("2"), short("3"))
        // One media item per short, in the same order, so page n maps to mediaItems[n].
        val controller = AudioFocusController(context, shorts.map { it.streamingUrl })
        controller.player.setMediaItem(controller.mediaItems[0])
        controller.player.play()

        // Access not granted (yet): the previous short is paused and nothing else starts.
        advance(controller, shorts, page = 1, muted = false, grant = false)
        // The playing short is paused even though access was not granted.
        assertFalse(controller.player.playWhenReady)
        assertEquals(controller.mediaItems[0], controller.player.currentMediaItem)

        // Granted: the settled short plays at full volume and is reported.
        val reported = advance(controller, shorts, page = 1, muted = false, grant = true)
        assertEquals(controller.mediaItems[1], controller.player.currentMediaItem)
        assertTrue(controller.player.playWhenReady)
        // Not muted, so full volume.
        assertEquals(1f, controller.player.volume)
        // The report callback got only the settled short, once.
        assertEquals(listOf(shorts[1]), reported)

        // Muted: the next short plays silent.
        advance(controller, shorts, page = 2, muted = true, grant = true)
        assertEquals(controller.mediaItems[2], controller.player.currentMediaItem)
        // Muted, so volume 0.
        assertEquals(0f, controller.player.volume)
        controller.release()
    }

    /** Runs the pager's page-switch step for [page]; the access check runs the switch only when [grant]. */
    private fun advance(controller: AudioFocusController, shorts: List<Video>, page: Int, muted: Boolean, grant: Boolean): List<Any?> {
        // Collects whatever the step passes to its report callback.
        val reported = mutableListOf<Any?>()
        // Fresh states on each call, starting at -1, so a switch to any page shows as a change.
        val settled = mutableIntStateOf(-1)
        val switched = mutableStateOf(-1)
        // The access check ignores the video and, only when grant is true, launches onGranted on
        // the Main dispatcher, which under Robolectric runs only when the main looper is idled
        // below.
        val validate = FunctionDelegateWrapper { _: Video, onGranted: suspend () -> Unit ->
            if (grant) CoroutineScope(Dispatchers.Main).launch { onGranted() }
            Unit
        }
        // Runs one page-switch step by calling invokeSuspend directly with Unit, passing the
        // shared controller, the requested page and the fresh states.
        PlaylistAdvanceCoroutine(shorts, controller, validate, mutableIntStateOf(page), muted, { v: Any? -> reported += v }, settled, switched, null)
            .invokeSuspend(Unit)
        // 50 frames of 16 ms let the Main-launched onGranted and the player commands it issues
        // run.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // switched holds the page the step switched to; it is checked only when granted, because
        // without a grant the switch never runs.
        if (grant) assertEquals(page, switched.value)
        return reported
    }

    /**
     * Only the id, the title, a thumbnail and a streaming URL of /<id>.mp4 on this server are set;
     * all other fields are null.
     */
    private fun short(id: String) = Video(id, null, "Short $id", null, Thumbnail("", "00:30"), null, null, null, server.url("/$id.mp4").toString(), null, null, null, null, null, null)

    /** The shorts screen as the Shorts tab hosts it, with its own view model and an analytics tracker. */
    private fun showShortsTab(): ShortsViewModel {
        val tracker = AnalyticsTracker(emptyList(), config.AppConfig(context, 7))
        val viewModel = shortsViewModel()
        showScreen {
            // ShortsScreen gets the tracker from the LocalAnalyticsTracker composition local, not
            // from a parameter.
            CompositionLocalProvider(LocalAnalyticsTracker provides tracker) {
                ShortsScreen(onVideoResult = {}, showClose = false, onClose = {}, viewModel = viewModel)
            }
        }
        // Returned so tests can read currentIndex and uiStateFlow, and call loadNextPage.
        return viewModel
    }

    private fun shortsViewModel(): ShortsViewModel {
        // The view model's catalog client sends its GraphQL queries to this test's server at
        // /graphql.
        val holder = shorts.holder.ShortsServiceHolder(CatalogClient(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build()))
        val sender = account.sender(context)
        // User lookups for the access check go to AccountServerStandIn through its sender.
        val getUser = GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender)))
        // The Firebase init provider is registered only when no FirebaseApp exists yet, because
        // FirebaseRemoteConfig.getInstance() below needs an initialised default app.
        if (com.google.firebase.FirebaseApp.getApps(context).isEmpty()) {
            org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider::class.java, "com.eltevio.android.firebaseinitprovider")
        }
        val remoteConfig = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()), DebugRepository(PreferenceStore(context)), config.AppConfig(context, 0), Dispatchers.IO,
        )
        // A player listener that accepts every event and drops it.
        val sink = object : PlayerListener {
            override fun accepts(event: PlayerEvent) = true
            override fun handle(event: PlayerEvent) {}
        }
        // AccessManager runs on the test's scope, so the cancel in tearDown stops its work.
        return ShortsViewModel(
            AppState(holder), holder, SessionWrapper(NetworkMonitor(context, Dispatchers.Unconfined, AppConfig(false))), SavedStateHandle(),
            sink, VelledexVideoTracker(remoteConfig), AccessManager(getUser, scope),
        )
    }

    /**
     * Served for every /graphql request once pages is empty: shorts 41 and 42, with no next page.
     */
    private val PAGE: String get() = """{"data": {"allVerticalVideo": {"nodes": [${node(41)}, ${node(42)}],
        "pageInfo": {"hasNextPage": false, "endCursor": null}}}}"""

    /**
     * One GraphQL node; its databaseId becomes the item tag suffix, and its streamingURL points at
     * /<id>.mp4 on this server, so a stream request lands in paths.
     */
    private fun node(id: Int): String = """{"__typename": "VerticalVideo", "mpxGuid": "guid-$id", "databaseId": $id, "title": "Short $id",
        "date": "2024-05-01", "dateGmt": "2024-05-01T10:00:00", "link": "https://example.test/s$id",
        "streamingURL": "${server.url("/$id.mp4")}", "duration": "00:30", "slug": "short-$id", "airDate": "2024-05-01"}"""
}
