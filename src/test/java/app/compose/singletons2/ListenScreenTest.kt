/*
 * Drives the Listen tab end to end. A MockWebServer on port 8081 answers the radio API, a local
 * tone server serves each station's stream, and a Robolectric-built AudioService plays through its
 * media session. Each test starts with openListenAndPlayStationOne, which goes online, binds the
 * service, hooks a player listener, launches the app and taps the first station. The listener's
 * list of played station IDs is what the waits check. A MediaController built from the service's
 * session token reads the session the way the app sees it. tearDown releases the controller,
 * destroys the service and stops both servers.
 */
package app.compose.singletons2

import android.content.Context
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import android.content.ComponentName
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.services.awaitUntil
import app.services.goOnline
import audio.DeviceAudioTrack
import audio.bindAudioService
import audio.idleMainUntil
import audio.liveToneServer
import com.eltevio.android.R
import com.eltevio.android.audioplayer.AudioService
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class, shadows = [DeviceAudioTrack::class])
class ListenScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The service is created but not started; bindAudioService later hands service.get() to the
     * app.
     */
    private val service = Robolectric.buildService(AudioService::class.java).create()

    /** The stations' live streams, as radio stations stream: a tone without end, played in real time (DeviceAudioTrack). */
    private val streamed = CopyOnWriteArrayList<String>()
    /**
     * The tone server appends each path it serves to streamed, for example "/s1.wav", which the
     * tests look for.
     */
    private val live = liveToneServer(streamed)

    /** The radio API on the radio_api_url setting: one category of two stations, each profile giving its live stream. */
    private val radio = MockWebServer().apply {
        // The paths are built from the app's own string resources, so they match the app's
        // requests exactly; any other path, including a different query order, gets a 404.
        val partner = context.getString(R.string.radio_api_partner_id)
        val version = context.getString(R.string.radio_api_version)
        val category = "/categories/${context.getString(R.string.radio_api_affiliate_id)}?partnerId=$partner&version=$version"
        dispatcher = object : Dispatcher() {
            // request.path includes the query, so matching is exact. For "/profiles/s1/media?…",
            // splitting on '/' gives "", "profiles", "s1", "media?…", so index 2 is "s1" and the
            // play URL ends in "/s1.wav" on the tone server's port.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                category -> MockResponse().setBody(
                    """{"Items":[{"GuideId":"s1","Title":"Station One","Subtitle":"Morning Show"},""" +
                        """{"GuideId":"s2","Title":"Station Two","Subtitle":"Evening Show"}]}"""
                )
                "/profiles/s1/media?partnerId=$partner&version=$version", "/profiles/s2/media?partnerId=$partner&version=$version" ->
                    MockResponse().setBody("""{"Items":[{"Actions":{"Play":{"PlayUrl":"http://localhost:${live.address.port}/${request.path!!.split('/')[2]}.wav"}}}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The port is fixed at 8081 rather than picked at random, because the app reaches the
        // radio API at its configured address; if that port is taken, setup fails.
        start(8081)
    }
    /**
     * Filled by takeRequests and never cleared; JUnit builds a new test object for each test, so
     * it starts empty each time.
     */
    private val requests = mutableListOf<String>()

    /** The stations the audio service's player has started playing, recorded as it starts each (the session sends its controllers only the latest state). */
    private val played = mutableListOf<String?>()

    /** Connects the test's controller, so the audio service holds its session, and records what the session's player starts. */
    private fun recordPlays() {
        // Reading session builds and connects the controller first, which makes the service hold a
        // session before sessions.single() is called.
        check(session.isConnected)
        // single() throws unless the service holds exactly one session.
        service.get().sessions.single().player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // A station is added only when the playing state flips to true, so a resume of the
                // same station adds it again; the mediaId may be null.
                if (events.contains(Player.EVENT_IS_PLAYING_CHANGED) && player.isPlaying) played += player.currentMediaItem?.mediaId
            }
        })
    }

    @After
    fun tearDown() {
        // Every test has already connected the controller through recordPlays, so this releases an
        // existing controller rather than building a new one.
        session.release()
        service.destroy()
        radio.shutdown()
        live.stop(0)
    }

    /** What the audio service's session plays, seen as the app's audio controller sees it. */
    private val session by lazy {
        // The controller connects asynchronously; idleMainUntil advances the main looper until the
        // future is done, so get() returns without blocking.
        val future = MediaController.Builder(context, SessionToken(context, ComponentName(context, AudioService::class.java))).buildAsync()
        idleMainUntil("the audio session") { future.isDone }
        future.get()
    }

    /** Opens the Listen tab from the start, taps the first station and waits (the screen's effects run on the compose rule's clock) until the audio service plays it. */
    private fun openListenAndPlayStationOne() {
        // Order matters here. The listener is added before launch so the first play event is not
        // missed, and the list is waited for before the tap so the station card exists.
        goOnline()
        bindAudioService(service.get())
        recordPlays()
        launchMain()
        compose.tapTab("listen")
        compose.awaitUntil { compose.onAllNodesWithText("Station One").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Station Two").assertExists()
        compose.onNodeWithTag("listen-list-item-card-id-s1").performClick()
        // The tap has no effect until the screen's effects run on the rule's clock, so the test
        // waits for the player's event rather than asserting right away.
        compose.awaitUntil { "s1" in played }
    }

    private fun takeRequests(): List<String> {
        // takeRequest with a zero timeout returns null at once when nothing is queued, and the
        // elvis returns the list built so far. Every queued path before that point is appended.
        while (true) requests += radio.takeRequest(0, TimeUnit.SECONDS)?.path ?: return requests
    }

    @Test
    fun theListenTabShowsTheRadioStationsAndATapPlaysTheStationsStream() {
        openListenAndPlayStationOne()

        // The controller's view must match what was tapped: the station ID as the media ID and the
        // station title as the artist.
        assertEquals("s1", session.currentMediaItem?.mediaId)
        assertEquals("Station One", session.mediaMetadata.artist?.toString())
        assertTrue("/s1.wav" in streamed)
    }

    @Test
    fun aTapOnThePlayingStationDoesNotLoadItAgainWhileATapOnAnotherPlaysThatOne() {
        openListenAndPlayStationOne()

        // A tap on the already-playing s1 comes first, then a tap on s2. The count below shows
        // that the first tap fetched no second s1 profile.
        compose.onNodeWithTag("listen-list-item-card-id-s1").performClick()
        compose.onNodeWithTag("listen-list-item-card-id-s2").performClick()
        compose.awaitUntil { "s2" in played && session.currentMediaItem?.mediaId == "s2" }
        // Both taps in this test leave exactly one s1 profile request among the recorded requests,
        // the one from the first play.
        assertEquals(1, takeRequests().count { it.startsWith("/profiles/s1/") })
        assertTrue("/s2.wav" in streamed)
    }

    @Test
    fun theMiniPlayerShowsThePlayingStationOverTheScreensAndItsPausePausesTheAudioService() {
        openListenAndPlayStationOne()

        // Requiring a Pause descendant as well as the station text narrows the match to the node
        // that carries playback controls.
        val miniPlayer = hasText("Station One") and hasAnyDescendant(hasContentDescription("Pause"))
        compose.awaitUntil { compose.onAllNodes(miniPlayer).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(miniPlayer).assert(hasText(session.mediaMetadata.title.toString()))
        // onNodeWithContentDescription fails unless exactly one node is described as Pause.
        compose.onNodeWithContentDescription("Pause").performClick()

        val player = service.get().sessions.single().player
        // Pausing clears playWhenReady on the service's player but keeps s1 as the current item;
        // the screen then swaps Pause for Play.
        compose.awaitUntil { !player.playWhenReady }
        assertEquals("s1", player.currentMediaItem?.mediaId)
        compose.awaitUntil { compose.onAllNodesWithContentDescription("Play").fetchSemanticsNodes().isNotEmpty() }
    }
}
