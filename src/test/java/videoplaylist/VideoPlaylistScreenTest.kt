package videoplaylist

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import android.app.Application
import android.view.View
import androidx.compose.ui.test.hasAnyAncestor
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import app.player.MediaType2
import app.player.PlayerManager
import app.services.awaitUntil
import com.eltevio.android.MainActivity
import com.vl.talrebex.playersdk.EntitlementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.ui.feed.WatchPageServer
import app.ui.feed.scrollWatchToRails
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import com.talrebex.vlauthentication.StandInSdk
import com.vl.talrebex.playersdk.utils.VLUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A watch video opens its rail's playlist, which the playlist screen loads from the GraphQL server again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VideoPlaylistScreenTest {
    companion object {
        /** The VL auth server whose bootstrap the app's start starts the auth SDK from (the identity stand-in). */
        private lateinit var authServer: MockWebServer

        @JvmStatic @BeforeClass fun authServerUp() { authServer = StandInSdk.startSiteServer() }

        @JvmStatic @AfterClass fun authServerDown() = authServer.shutdown()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = WatchPageServer()
    private val page = server.page(", " + server.video("h2", "Second report"))
    private val media = EntitlementServer(ApplicationProvider.getApplicationContext(), entitled = emptySet()).apply { configureSdk() }

    @After
    fun tearDown() {
        server.shutdown()
        media.shutdown()
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openWatchTab() = launchMain().also {
        compose.tapTab("watch")
        compose.scrollWatchToRails()
        compose.awaitUntil { shows("Headline") }
    }

    private fun tapHeadline() = compose.onAllNodes(hasText("Headline") and hasClickAction()).onFirst().performClick()

    private val playlistRow = hasTestTag("video-playlist-item-id-1")

    /** From the Watch tab, a video opens the playlist of its rail, playing that video; a tap on another plays it. */
    @Test
    fun watchVideoOpensItsRailsPlaylist() {
        server.answers += page
        openWatchTab()
        tapHeadline()

        compose.awaitUntil { compose.onAllNodes(playlistRow).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("video-playlist-item-id-0").assertTextEquals("Headline").assertIsSelected()
        compose.onNode(playlistRow).assertTextEquals("Second report").assertIsNotSelected().performClick()
        compose.onNode(playlistRow).assertIsSelected()
        compose.onNodeWithTag("video-playlist-item-id-0").assertIsNotSelected()
    }

    /** The playing video's stream is loaded into the playlist's player, which is bound on the screen. */
    @Test
    fun theSelectedVideosStreamLoadsIntoThePlaylistsPlayer() {
        openPlayingPlaylist()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.VOD)
        assertEquals(media.server.url("/media/h1.mp4").toString(), holder.currentStreamingUrl)
        compose.awaitUntil { (holder.player!!.parent as? View)?.context is MainActivity }
        assertTrue(holder.playingState.value)
    }

    /** The player's picture-in-picture button opens the VOD player activity in its small window, which takes the player. */
    @Test
    fun thePlayersPictureInPictureButtonOpensTheVodPlayerActivityInPictureInPicture() {
        val main = openPlayingPlaylist()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.VOD)
        compose.awaitUntil { holder.playingState.value }

        compose.onNode(hasContentDescription("PiP") and hasAnyAncestor(hasTestTag("vod-player"))).performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(VODPlayerActivity::class.java.name, started.component!!.className)
        assertTrue(PlayerManager.instance!!.pipStateFlow.value)
        main.moveToState(Lifecycle.State.CREATED)
        ActivityScenario.launch<VODPlayerActivity>(started).use { vod ->
            vod.onActivity { assertTrue(it.isInPictureInPictureMode) }
            // The activity's player comes in after a short delay of the screen's clock.
            compose.mainClock.advanceTimeBy(100)
            compose.awaitUntil { (holder.player!!.parent as? View)?.context is VODPlayerActivity }
            assertTrue(holder.playingState.value)
        }
    }

    /** The player's fullscreen button opens the VOD player activity on the whole screen, which takes the player, playing on. */
    @Test
    fun thePlayersFullscreenButtonOpensTheVodPlayerActivityWhichPlaysOn() {
        val main = openPlayingPlaylist()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.VOD)
        compose.awaitUntil { holder.playingState.value }

        compose.onNode(hasContentDescription("Fullscreen") and hasAnyAncestor(hasTestTag("vod-player"))).performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(VODPlayerActivity::class.java.name, started.component!!.className)
        main.moveToState(Lifecycle.State.CREATED)
        ActivityScenario.launch<VODPlayerActivity>(started).use {
            compose.mainClock.advanceTimeBy(100)
            compose.awaitUntil { (holder.player!!.parent as? View)?.context is VODPlayerActivity }
            assertTrue(holder.playingState.value)
        }
    }

    /** The playlist's player shows its controls: Pause pauses the player; with the controls folded, Mute mutes it. */
    @Test
    fun thePlayersControlsPauseAndMuteThePlayer() {
        openPlayingPlaylist()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.VOD)
        compose.awaitUntil { holder.playingState.value && holder.player?.player != null }
        val inPlayer = hasAnyAncestor(hasTestTag("vod-player"))
        listOf("Share", "close caption off", "PiP", "Fullscreen").forEach { compose.onNode(hasContentDescription(it) and inPlayer).assertExists() }

        compose.onNode(hasContentDescription("Pause") and inPlayer).performClick()
        compose.onNode(hasContentDescription("Play") and inPlayer).assertExists()
        assertFalse(holder.playingState.value)
        assertFalse(holder.player!!.player!!.playWhenReady)

        // A tap beside the buttons folds the controls.
        compose.onNode(hasContentDescription("Hide player controls") and inPlayer).performTouchInput { click(Offset(width * 0.1f, height * 0.5f)) }
        compose.onNode(hasContentDescription("Mute") and inPlayer).performClick()
        compose.onNode(hasContentDescription("Unmute") and inPlayer).assertExists()
        assertTrue(holder.muteState.value)
        assertEquals(0f, holder.player!!.player!!.volume)
    }

    /** The player plays with the VL token of the auth SDK that the app started: the one the site's server gave the anonymous viewer. */
    @Test
    fun thePlayerPlaysWithTheAuthSdksToken() {
        openPlayingPlaylist(token = null)
        val token = PlayerManager.instance!!.playerController.streamUrl!!
        assertTrue(StandInSdk.standIn.accessTokens.containsKey(token) && StandInSdk.standIn.accessTokens[token] == null)
        assertEquals(token, VLUtils.getSiteToken(ApplicationProvider.getApplicationContext()))
    }

    /**
     * From the Watch tab, opens the playlist of a rail whose video streams from the media server, for a viewer whom
     * the VL services know ([token], or else once the auth SDK has given one; their addresses are the app's settings),
     * until the player asks for the video's stream.
     */
    private fun openPlayingPlaylist(token: String? = "vl-token"): ActivityScenario<MainActivity> {
        server.answers += server.page(url = media.server.url("/media/h1.mp4").toString())
        val main = openWatchTab()
        val controller = PlayerManager.instance!!.playerController
        if (token != null) controller.streamUrl = token else compose.awaitUntil { controller.streamUrl != null }
        tapHeadline()
        compose.awaitUntil { compose.onAllNodes(hasTestTag("vod-player")).fetchSemanticsNodes().isNotEmpty() }
        media.waitFor("first stream") { "/media/h1.mp4" in media.paths }
        return main
    }

    /** A playlist that fails to load shows the error; Reload loads it again. */
    @Test
    fun failedPlaylistShowsTheErrorAndReloadShowsIt() {
        server.answers += page
        openWatchTab()
        server.answer(MockResponse().setResponseCode(500), page)
        tapHeadline()

        compose.awaitUntil { shows("Something went wrong") }
        compose.onNode(hasContentDescription("Reload") and hasClickAction()).performClick()
        compose.awaitUntil { compose.onAllNodes(playlistRow).fetchSemanticsNodes().isNotEmpty() }
    }
}
