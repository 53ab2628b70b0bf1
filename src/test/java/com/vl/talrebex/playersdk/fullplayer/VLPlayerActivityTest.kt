/*
 * Runs VLPlayerActivity under Robolectric against a local entitlement server and checks what the
 * screen does with an entitled video, a refused one, and an entitlement answer that is not JSON,
 * plus how the player's controller behaves. Each test starts the activity through launch, then
 * calls server.waitFor with a label to hold until a condition on the player, the views or the
 * recorded requests holds. A new server is made for each test instance and configured for the SDK
 * as it is built, and tearDown shuts it down after every test.
 */
package com.vl.talrebex.playersdk.fullplayer

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.animation.Transformation
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.vl.talrebex.playersdk.EntitlementServer
import com.vl.talrebex.playersdk.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VLPlayerActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Only "vid-1" is entitled, so "vid-2" is the refused case; configureSdk runs here, before any
     * activity is launched.
     */
    private val server = EntitlementServer(context, entitled = setOf("vid-1")).apply { configureSdk() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Puts the video id on the intent and, under the key read from R.string.video_id_tag, the
     * value "full"; setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun launch(videoId: String): VLPlayerActivity {
        val intent = Intent(context, VLPlayerActivity::class.java)
            .putExtra(VLPlayerActivity.VIDEO_ID, videoId)
            .putExtra(context.getString(R.string.video_id_tag), "full")
        return Robolectric.buildActivity(VLPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun entitledItemPlaysFullScreen() {
        val activity = launch("vid-1")

        // A request for the media file shows that the entitlement check passed and the player
        // began loading.
        server.waitFor("media request") { "/media/vid-1.mp4" in server.paths }
        val player = activity.vlPlayer!!
        server.waitFor("player prepared") { player.player?.currentMediaItem != null }
        assertEquals(
            server.server.url("/media/vid-1.mp4").toString(),
            player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        )
        // The site token must be sent as the bare Authorization value, with no scheme in front of
        // it.
        val entitlement = server.requests.first { it.requestUrl!!.encodedPath == "/api/entitlement/v1/video" }
        assertEquals("site-token", entitlement.getHeader("Authorization"))
    }

    @Test
    fun deniedEntitlementShowsTheRefusal() {
        val activity = launch("vid-2")

        val error = activity.findViewById<TextView>(R.id.error_message)!!
        server.waitFor("refusal") { error.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.video_not_playable), error.text.toString())
        // No request under /media/ means the player never fetched anything for the refused video.
        assertTrue(server.paths.none { it.startsWith("/media/") })
    }

    @Test
    fun entitlementAnswerThatIsNotJsonShowsTheError() {
        // The old dispatcher is kept, so every path except the one ending in "/video" still gets
        // its usual answer; that path gets an HTML body instead of JSON.
        val answers = server.server.dispatcher
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath.endsWith("/video")) MockResponse().setBody("<html>Service unavailable</html>")
                else answers.dispatch(request)
        }
        // "vid-1" is entitled, so the error can only come from the unreadable answer.
        val activity = launch("vid-1")

        val error = activity.findViewById<TextView>(R.id.error_message)!!
        server.waitFor("error") { error.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.video_not_playable), error.text.toString())
    }

    @Test
    fun nextIsEnabledOnTheFirstItemOfAPlaylistAndDisabledOnTheLast() {
        val vlPlayer = launch("vid-1").vlPlayer!!
        server.waitFor("player ready") { vlPlayer.player?.playbackState == Player.STATE_READY }
        val player = vlPlayer.player!!
        val next = vlPlayer.playerView!!.getController()!!.findViewById<View>(R.id.exo_next)!!
        vlPlayer.showController()

        // With a second item after the current one there is a next item, so the button must be
        // enabled.
        player.addMediaItem(MediaItem.fromUri(server.server.url("/media/vid-1.mp4").toString()))
        assertTrue(next.isEnabled)
        // Removing index 1 and inserting the same media at index 0 makes the current item the last
        // of two, so next must become disabled.
        player.removeMediaItem(1)
        player.addMediaItem(0, MediaItem.fromUri(server.server.url("/media/vid-1.mp4").toString()))
        assertFalse(next.isEnabled)
    }

    @Test
    fun animatedHideTellsTheListenerWhenTheControlsAreGone() {
        val vlPlayer = launch("vid-1").vlPlayer!!
        server.waitFor("player prepared") { vlPlayer.player?.currentMediaItem != null }
        val controls = vlPlayer.playerView!!.getController()!!
        val seen = mutableListOf<Int>()
        // Animation is switched on before hiding so that hideController starts a fade instead of
        // hiding at once, and the listener records each visibility it is told.
        vlPlayer.setAnimatePlaybackControlsEnable(true)
        vlPlayer.setControllerVisibilityListener { seen += it }
        vlPlayer.showController()

        vlPlayer.hideController()
        val fadeOut = controls.animation!!
        val now = SystemClock.uptimeMillis()
        // Drives the fade by hand: the first call starts it at now, and the second call, 1000 ms
        // later, is taken as past its end, so the end handling sets the controls to GONE and tells
        // the listener.
        fadeOut.getTransformation(now, Transformation())
        fadeOut.getTransformation(now + 1_000L, Transformation())
        assertEquals(View.GONE, controls.visibility)
        assertEquals(View.GONE, seen.last())
    }

    @Test
    fun goingToLiveWithoutDvrSeeksToTheDefaultPosition() {
        val vlPlayer = launch("vid-1").vlPlayer!!
        server.waitFor("player ready") { vlPlayer.player?.playbackState == Player.STATE_READY }
        val player = vlPlayer.player!!
        // Seeking to half the duration leaves a non-zero position, so reading 0 afterwards shows
        // that the live seek moved it.
        player.seekTo(player.duration / 2)

        // Without DVR the live seek goes to the item's default position, which for this file is 0.
        vlPlayer.playerView!!.getController()!!.seekToLivePosition()
        assertEquals(0L, player.currentPosition)
    }
}
