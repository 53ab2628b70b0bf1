/*
 * Checks that the live TV view model's playing, paused and buffering flows track only the LIVE_TV
 * holder of a real player manager. The manager is built by testPlayerManager, and the view model
 * gets it together with session objects over one PreferenceStore and a listener that accepts every
 * event and does nothing. Each flow gets a collector on the main dispatcher, and every state
 * change is followed by idle() before its value is read. Without that step the main looper never
 * runs the collectors and the values stay stale.
 */
package app.livetv.player

import app.player.testPlayerManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ads.params.AdParamsProvider
import app.flow3.PreferenceStore
import app.media.MediaItem
import app.player.MediaType2
import app.player.PlaybackState
import app.player.PlayerManager
import app.player.event.PlayerListener
import app.session.TveSessionRepository
import app.session.TveSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveTvPlayerViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Dispatchers.Main runs on Robolectric's main looper, so these coroutines only make progress
     * when idle() drives that looper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        // Cancelling the scope stops the three collectors, and clearing PlayerManager.instance
        // means a later test in the same JVM does not start with this test's manager in the static
        // field.
        scope.cancel()
        PlayerManager.instance = null
    }

    /**
     * Five steps of 16 ms move the main looper 80 ms ahead, running queued tasks and tasks delayed
     * within that window.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** The live channel's playing, paused and buffering states, as the watch and home screens read them, follow its player. */
    @Test
    fun liveChannelStatesFollowItsPlayer() {
        val store = PreferenceStore(context)
        val manager = testPlayerManager(context, store)
        val listener = object : PlayerListener {
            override fun accepts(event: MediaItem) = true
            override fun handle(event: MediaItem) {}
        }
        val viewModel = LiveTvPlayerViewModel(TveSessionRepository(store, AdParamsProvider(store)), TveSessionState(store), manager, listener)
        // One collector per flow gives each flow a subscriber while the test reads its value.
        scope.launch { viewModel.livePlayerFlow.collect {} }
        scope.launch { viewModel.pausedFlow.collect {} }
        scope.launch { viewModel.bufferingFlow.collect {} }

        manager.playPlayer(MediaType2.LIVE_TV)
        idle()
        assertTrue(viewModel.livePlayerFlow.value)
        assertFalse(viewModel.pausedFlow.value)

        manager.pausePlayer(MediaType2.LIVE_TV)
        idle()
        assertFalse(viewModel.livePlayerFlow.value)
        assertTrue(viewModel.pausedFlow.value)

        // Setting the holder's playbackState directly is the only way this test reaches BUFFERING;
        // the manager calls above only play and pause.
        manager.getOrCreateHolder(MediaType2.LIVE_TV).playbackState.value = PlaybackState.BUFFERING
        idle()
        assertTrue(viewModel.bufferingFlow.value)
        // VOD's player is another holder: its state does not reach the live channel's flows.
        manager.playPlayer(MediaType2.VOD)
        idle()
        // The live channel was paused before VOD started, so paused still reading true shows the
        // VOD play left it alone.
        assertTrue(viewModel.pausedFlow.value)
    }
}
