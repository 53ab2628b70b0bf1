/*
 * Tests that the picture-in-picture play/pause buttons reach the player. It builds a test player
 * manager, an activity that is only created, a PlaybackViewModel on that manager and a
 * PipCoordinator over them. press turns a RemoteAction's PendingIntent back into the intent it
 * wraps and hands it to a new PipBroadcastReceiver, as the system would deliver it. After each
 * step the main looper is idled so the playing states can update.
 */
package com.eltevio.android.feature.videoplayer.pip

import app.player.testPlayerManager
import android.app.RemoteAction
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.player.MediaType2
import app.player.PlayerManager
import app.sle.state.SleControlStateHolder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pip.PipCoordinator
import player.PlaybackViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PipActionsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        // Clears the shared instance so no player manager carries into the next test.
        PlayerManager.instance = null
    }

    /**
     * Five 16 ms steps, 80 ms of looper time in all, for posted work and frames to run.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** The PiP window's buttons, as PipController builds them, reach the player manager through PipBroadcastReceiver. */
    @Test
    fun pipWindowButtonsPauseAndPlayTheFrontPlayer() {
        val store = PreferenceStore(context)
        val manager = testPlayerManager(context, store)
        // Created only: a started activity would bring Firebase's session lifecycle reporting into the suite.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = host.get()
        val playback = ViewModelProvider(activity, viewModelFactory { initializer { PlaybackViewModel(manager, SleControlStateHolder()) } })[PlaybackViewModel::class.java]
        val coordinator = PipCoordinator(activity, activity.lifecycleScope, playback, manager) { false }
        // The shadow's savedIntent is the intent the action's PendingIntent wraps.
        fun press(action: RemoteAction) = PipBroadcastReceiver().onReceive(context, shadowOf(action.actionIntent).savedIntent)

        manager.playPlayer(MediaType2.VOD)
        idle()
        assertTrue(playback.isPlaying.value)

        // playing = true builds the button shown while playing, and pressing it pauses.
        press(coordinator.pipController.createPlayPauseAction(playback.playerId, playing = true))
        idle()
        // Both the manager's VOD holder and the view model report paused.
        assertFalse(manager.getOrCreateHolder(MediaType2.VOD).playingState.value)
        assertFalse(playback.isPlaying.value)

        press(coordinator.pipController.createPlayPauseAction(playback.playerId, playing = false))
        idle()
        assertTrue(playback.isPlaying.value)
        // Destroys the activity and, with it, its lifecycle scope.
        host.destroy()
    }
}
