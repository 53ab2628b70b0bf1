/*
 * Builds an AudioController against an AudioService created by Robolectric and made bindable, and
 * drives it with the shared helpers: a local tone WAV serves as the station, and idleMainUntil
 * steps the main looper while the players run on their own threads. Each test wires the same
 * collaborators: a RemoteConfigManager, a listener that accepts every event, and a CastManager
 * whose cast context supplier throws. It then plays and reads the outcome from the uiState of
 * ControllerViewModel. The controller is kept in a field so tearDown can release its player before
 * the service is destroyed.
 */
package audio.controller

import audio.bindAudioService
import audio.idleMainUntil
import audio.toneWav
import analytics.AnalyticsTracker
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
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
import player.request.PlayRequest

@RunWith(RobolectricTestRunner::class)
class AudioControllerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new test instance for each test, so each test gets, binds and destroys its
     * own service.
     */
    private val service = Robolectric.buildService(AudioService::class.java).create()
    /**
     * Each test sets this as soon as it builds the controller, so tearDown can release the player
     * even after a failed assertion; it stays null if a test fails before that point.
     */
    private var controller: AudioController? = null

    @After
    fun tearDown() {
        controller?.player?.release()
        service.destroy()
    }



    @Test
    fun aStationPlayedThroughTheAudioControllerShowsInItsStateAndReachesTheEventSink() {
        OlderScreensHost.start()
        // Registers the service with the shadow package manager and binder, so the controller's
        // media controller connects to this very instance.
        bindAudioService(service.get())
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

        // setupSession runs in the controller's scope. Its callback loads one item with the tone's
        // file URI, plus the id, title and artist that the state assertions check below.
        audio.scope.launch {
            audio.setupSession { session ->
                session.setMediaItem(
                    MediaItem.Builder().setMediaId("station-1").setUri(toneWav().toURI().toString())
                        .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning news").setArtist("Example Radio").build())
                        .build()
                )
                session.prepare()
                session.play()
            }
        }
        // Waits for up to 6000 steps of 16 ms of looper time, until the view model reports
        // playing; the other fields are read only after that.
        idleMainUntil("playback state") { viewModel.uiState.value.isPlaying }

        val state = viewModel.uiState.value
        assertTrue(state.isVisible)
        assertEquals("Morning news", state.title)
        assertEquals("Example Radio", state.source)
        assertEquals("station-1", state.currentMediaId)
        // The sink accepts and records every event, so at least one of them must be an AudioItem.
        assertTrue(events.any { it is AudioItem })
    }

    @Test
    fun aStationPlayedAgainAfterThePlayerWasDismissedPlaysAndTheDismissalStopsTheService() {
        OlderScreensHost.start()
        bindAudioService(service.get())
        val remoteConfig = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()), DebugRepository(PreferenceStore(context)), AppConfig(context, 7), Dispatchers.IO,
        )
        val sink = object : PlayerListener {
            override fun accepts(event: PlayerEvent) = true
            override fun handle(event: PlayerEvent) = Unit
        }
        val cast = CastManager({ error("no cast context") }, remoteConfig, AnalyticsTracker(emptyList(), AppConfig(context, 7)))
        val audio = AudioController(context, sink, cast, remoteConfig).also { controller = it }
        val viewModel = ControllerViewModel(audio)
        val tone = toneWav().toURI().toString()

        // Plays through the controller's own play path rather than setupSession; the fourth
        // argument of the request is null.
        audio.play(PlayRequest(tone, "Morning news", "Example Radio", null, "station-1"))
        idleMainUntil("first station plays") { viewModel.uiState.value.isPlaying }
        // The user dismisses the mini player, then picks another station.
        audio.stopPlayback()
        // Dismissing must end with the service calling stopSelf, which the shadow service records.
        idleMainUntil("the service stops itself") { shadowOf(service.get()).isStoppedBySelf }
        // Same tone but a new id, so the final assertion can tell the new item from a leftover of
        // the first one.
        audio.play(PlayRequest(tone, "Evening news", "Example Radio", null, "station-2"))
        idleMainUntil("second station plays") { viewModel.uiState.value.isPlaying }
        assertEquals("station-2", viewModel.uiState.value.currentMediaId)
    }
}
