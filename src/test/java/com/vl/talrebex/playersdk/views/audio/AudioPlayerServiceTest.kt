/*
 * Starts AudioPlayerService under Robolectric alongside a prepared ExoPlayer from
 * AudioPlayerManager. It checks that play and pause commands reach the player and that the session
 * notification shows the media's title and artist. Commands arrive as intents that carry the
 * action in one extra. Destroying the service must clear isServiceRunning and remove the
 * notification, and tearDown releases the player and then the manager after each test.
 */
package com.vl.talrebex.playersdk.views.audio

import audio.idleMainUntil
import audio.toneWav
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.vl.talrebex.playersdk.views.audio.notification.NOTIFICATION_ID
import com.vl.talrebex.playersdk.views.audio.service.AudioPlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioPlayerServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        AudioPlayerManager.getExoplayerInstance(context).release()
        AudioPlayerManager.release()
    }


    /**
     * The action goes into the headset_action_name extra as a package-qualified name, so "play"
     * becomes "com.vl.talrebex.playersdk.views.audio.play".
     */
    private fun command(action: String) = Intent(context, AudioPlayerService::class.java)
        .putExtra("com.vl.talrebex.playersdk.views.audio.headset_action_name", "com.vl.talrebex.playersdk.views.audio.$action")


    @Test
    fun serviceShowsTheSessionNotificationAndFollowsPlayAndPause() {
        // The media is set and prepared before the service starts, so the play command has
        // something to play.
        val player = AudioPlayerManager.getExoplayerInstance(context)
        player.setMediaItem(
            MediaItem.Builder().setUri(toneWav().toURI().toString())
                .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning briefing").setArtist("Newsroom").build())
                .build()
        )
        player.prepare()

        // Runs create() and then startCommand with flags 0 and start id 1; the pause below reuses
        // the same service with start id 2.
        val service = Robolectric.buildService(AudioPlayerService::class.java, command("play")).create().startCommand(0, 1)
        assertTrue(AudioPlayerService.isServiceRunning)
        idleMainUntil("playing") { player.playbackState == Player.STATE_READY && player.isPlaying }

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        idleMainUntil("notification") { notifications.getNotification(NOTIFICATION_ID) != null }
        val shown = notifications.getNotification(NOTIFICATION_ID)!!
        // The metadata's title and artist must become the notification's title and text.
        assertEquals("Morning briefing", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Newsroom", shown.extras.getString(NotificationCompat.EXTRA_TEXT))

        service.withIntent(command("pause")).startCommand(0, 2)
        // Pause must clear playWhenReady at once, without idling the main looper.
        assertFalse(player.playWhenReady)

        service.destroy()
        assertFalse(AudioPlayerService.isServiceRunning)
        idleMainUntil("notification removed") { notifications.getNotification(NOTIFICATION_ID) == null }
    }
}
