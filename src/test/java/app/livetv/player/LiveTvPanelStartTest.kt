package app.livetv.player

import android.content.Context
import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import android.view.View
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.player.MediaType2
import app.player.PlayerManager
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.vl.talrebex.playersdk.EntitlementServer
import kotlinx.coroutines.flow.first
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

/** Home's live TV panel, where the home page (graphql_server_url) places it, plays the live channel through the app's player; a tap on it plays the channel on the whole screen (LiveTvFullscreenActivity), whose controls pause it, go back or enter picture-in-picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LiveTvPanelStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /** The VL services on vl_player_server_url's port, entitling the live_tv_channel_id setting's channel. */
    private val vl = EntitlementServer(context, entitled = setOf("live-tv"), port = 8083).apply { configureSdk() }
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
        fullscreen?.close()
        server.shutdown()
        vl.shutdown()
    }

    @Test
    fun homeShowsTheLiveTvPanelAndATapPlaysTheLiveChannel() {
        // A viewer signed in to a TV provider; the live channel and the VL services are the app's settings.
        runBlocking {
            PreferenceStore(context).setString("tve_auth_token", "tve-token")
            PreferenceStore(context).setBoolean("tve_signed_in", true)
        }
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-player-area").fetchSemanticsNodes().isNotEmpty() }
        // The panel's player loads the live channel with the provider's token, as playing.
        vl.waitFor("live stream") { "/media/live-tv.mp4" in vl.paths }
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV)
        assertEquals("live-tv", holder.currentVideoId)
        assertEquals("tve-token", holder.currentAuthToken)
        assertTrue(holder.playingState.value)

    }

    @Test
    fun aTapOnThePanelPlaysTheLiveChannelOnTheWholeScreenWithItsControls() {
        openFullscreen()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV)
        // The same player plays on, now in the fullscreen activity's window, unmuted.
        compose.awaitUntil { (holder.player!!.parent as? View)?.context is LiveTvFullscreenActivity }
        assertTrue(holder.playingState.value)
        assertFalse(holder.muteState.value)

        // Its play control pauses it, and plays it again.
        compose.onNodeWithContentDescription("Pause").performClick()
        compose.awaitUntil { !holder.playingState.value }
        assertFalse(holder.player!!.player!!.playWhenReady)
        compose.onNodeWithContentDescription("Play").performClick()
        compose.awaitUntil { holder.playingState.value }

        // Back closes the fullscreen player.
        compose.onNodeWithContentDescription("Back").performClick()
        fullscreen!!.onActivity { assertTrue(it.isFinishing) }
        // Android then destroys the finished activity: the player leaves the whole screen.
        fullscreen!!.moveToState(Lifecycle.State.DESTROYED)
        assertFalse(PlayerManager.instance!!.fullscreenStateFlow.value)
    }

    @Test
    fun thePictureInPictureButtonPutsTheLiveChannelInASmallWindowThatKeepsPlaying() {
        openFullscreen()
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV)
        compose.onNodeWithContentDescription("PiP").performClick()

        fullscreen!!.onActivity { assertTrue(it.isInPictureInPictureMode) }
        assertTrue(PlayerManager.instance!!.pipStateFlow.value)
        assertTrue(holder.playingState.value)
        assertTrue(holder.player!!.player!!.playWhenReady)
        // Android tells the activity of the mode: the window shows the picture without controls.
        fullscreen!!.onActivity { it.onPictureInPictureModeChanged(true, it.resources.configuration) }
        compose.awaitUntil { compose.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isEmpty() }
        fullscreen!!.onActivity { assertTrue(it.inPipState.value) }
    }

    @Test
    fun whenTheAppMayNotUsePictureInPictureItsSettingIsOfferedInstead() {
        val appOps = context.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        openFullscreen()
        compose.onNodeWithContentDescription("PiP").performClick()

        compose.onNodeWithText("Picture-in-picture is off").assertExists()
        fullscreen!!.onActivity { assertFalse(it.isInPictureInPictureMode) }
        assertFalse(PlayerManager.instance!!.pipStateFlow.value)
        compose.onNode(hasText("Settings") and hasAnyAncestor(isDialog())).performClick()
        val settings = shadowOf(context as Application).nextStartedActivity
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
        compose.awaitUntil { compose.onAllNodesWithText("Picture-in-picture is off").fetchSemanticsNodes().isEmpty() }
    }

    private var fullscreen: ActivityScenario<LiveTvFullscreenActivity>? = null

    /** The fullscreen controls' captions button turns the live channel's captions on, and the choice is kept. */
    @Test
    fun theCaptionsButtonTurnsTheChannelsCaptionsOnAndKeepsTheChoice() {
        openFullscreen()
        compose.onNodeWithContentDescription("close caption off").performClick()
        compose.awaitUntil { compose.onAllNodesWithContentDescription("close caption on").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { PreferenceStore(context).observeBoolean("IS_VL_PLAYER_CC_ENABLED_KEY").first() })
    }

    /** From the start, the panel plays the live channel with the provider's token; a tap on it opens the fullscreen player, which Android starts over the stopped main activity. */
    private fun openFullscreen() {
        runBlocking { PreferenceStore(context).setString("tve_auth_token", "tve-token") }
        val main = launchMain()
        compose.awaitUntil { compose.onAllNodesWithTag("beacon-live-tv-player-area").fetchSemanticsNodes().isNotEmpty() }
        vl.waitFor("live stream") { "/media/live-tv.mp4" in vl.paths }
        val holder = PlayerManager.instance!!.getOrCreateHolder(MediaType2.LIVE_TV)
        compose.awaitUntil { holder.playingState.value }

        compose.onNodeWithTag("beacon-live-tv-player-area").performClick()
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(LiveTvFullscreenActivity::class.java.name, started.component!!.className)
        assertTrue(PlayerManager.instance!!.fullscreenStateFlow.value)
        main.moveToState(Lifecycle.State.CREATED)
        fullscreen = ActivityScenario.launch(started)
        compose.awaitUntil { compose.onAllNodesWithTag("live-tv-label-id").fetchSemanticsNodes().isNotEmpty() }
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
