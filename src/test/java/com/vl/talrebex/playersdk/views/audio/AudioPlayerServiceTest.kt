package com.vl.talrebex.playersdk.views.audio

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
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.time.Duration
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class AudioPlayerServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        AudioPlayerManager.getExoplayerInstance(context).release()
        AudioPlayerManager.release()
    }

    /** One second of a 440 Hz tone as 16-bit mono PCM WAV. */
    private fun tone(): File {
        val rate = 8000
        val pcm = ByteArrayOutputStream()
        repeat(rate) { i ->
            val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
            pcm.write(s and 0xff); pcm.write((s shr 8) and 0xff)
        }
        val file = File.createTempFile("tone", ".wav")
        DataOutputStream(file.outputStream()).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            out.writeBytes("RIFF"); le32(36 + pcm.size()); out.writeBytes("WAVEfmt ")
            le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
            out.writeBytes("data"); le32(pcm.size()); pcm.writeTo(out)
        }
        return file
    }

    private fun command(action: String) = Intent(context, AudioPlayerService::class.java)
        .putExtra("com.vl.talrebex.playersdk.views.audio.headset_action_name", "com.vl.talrebex.playersdk.views.audio.$action")

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun serviceShowsTheSessionNotificationAndFollowsPlayAndPause() {
        val player = AudioPlayerManager.getExoplayerInstance(context)
        player.setMediaItem(
            MediaItem.Builder().setUri(tone().toURI().toString())
                .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning briefing").setArtist("Newsroom").build())
                .build()
        )
        player.prepare()

        val service = Robolectric.buildService(AudioPlayerService::class.java, command("play")).create().startCommand(0, 1)
        assertTrue(AudioPlayerService.isServiceRunning)
        idleUntil("playing") { player.playbackState == Player.STATE_READY && player.isPlaying }

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        idleUntil("notification") { notifications.getNotification(NOTIFICATION_ID) != null }
        val shown = notifications.getNotification(NOTIFICATION_ID)!!
        assertEquals("Morning briefing", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Newsroom", shown.extras.getString(NotificationCompat.EXTRA_TEXT))

        service.withIntent(command("pause")).startCommand(0, 2)
        assertFalse(player.playWhenReady)

        service.destroy()
        assertFalse(AudioPlayerService.isServiceRunning)
        idleUntil("notification removed") { notifications.getNotification(NOTIFICATION_ID) == null }
    }
}
