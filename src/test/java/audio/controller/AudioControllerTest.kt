package audio.controller

import analytics.AnalyticsTracker
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import app.cast.CastManager
import app.debug.DebugRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.media.AudioItem
import app.media.MediaItem as PlayerEvent
import app.player.event.PlayerListener
import com.cylara.OlderScreensHost
import com.eltevio.android.audioplayer.AudioService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.remote.ConfigLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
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
class AudioControllerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component = ComponentName(context, AudioService::class.java)
    private val service = Robolectric.buildService(AudioService::class.java).create()
    private var controller: AudioController? = null

    @After
    fun tearDown() {
        controller?.player?.release()
        service.destroy()
    }

    /** One second of a 440 Hz tone as 16-bit mono PCM WAV: the station's stream. */
    private fun tone(): File {
        val rate = 8000
        val pcm = ByteArrayOutputStream()
        repeat(rate) { i ->
            val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
            pcm.write(s and 0xff); pcm.write((s shr 8) and 0xff)
        }
        val file = File.createTempFile("station", ".wav")
        DataOutputStream(file.outputStream()).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            out.writeBytes("RIFF"); le32(36 + pcm.size()); out.writeBytes("WAVEfmt ")
            le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
            out.writeBytes("data"); le32(pcm.size()); pcm.writeTo(out)
        }
        return file
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        // The session's player runs on its own thread: idle the main looper in clock steps, a bounded number of times.
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        check(condition()) { "timed out waiting for $what" }
    }

    @Test
    fun aStationPlayedThroughTheAudioControllerShowsInItsStateAndReachesTheEventSink() {
        OlderScreensHost.start()
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).setComponentNameAndServiceForBindService(
            component,
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        val remoteConfig = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()), DebugRepository(PreferenceStore(context)), AppConfig(context, 7), Dispatchers.IO,
        )
        val events = mutableListOf<PlayerEvent>()
        val sink = object : PlayerListener {
            override fun accepts(event: PlayerEvent) = true
            override fun handle(event: PlayerEvent) { events += event }
        }
        // No cast device here: the cast context can't be had, so nothing casts.
        val cast = CastManager({ error("no cast context") }, remoteConfig, AnalyticsTracker(emptyList(), AppConfig(context, 7)))
        val audio = AudioController(context, sink, cast, remoteConfig).also { controller = it }
        val viewModel = ControllerViewModel(audio)

        audio.scope.launch {
            audio.setupSession { session ->
                session.setMediaItem(
                    MediaItem.Builder().setMediaId("station-1").setUri(tone().toURI().toString())
                        .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning news").setArtist("Example Radio").build())
                        .build()
                )
                session.prepare()
                session.play()
            }
        }
        idleUntil("playback state") { viewModel.uiState.value.isPlaying }

        val state = viewModel.uiState.value
        assertTrue(state.isVisible)
        assertEquals("Morning news", state.title)
        assertEquals("Example Radio", state.source)
        assertEquals("station-1", state.currentMediaId)
        assertTrue(events.any { it is AudioItem })
    }
}
