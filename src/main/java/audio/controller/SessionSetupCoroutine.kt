/*
 * Connects the AudioController to the audio service's media session. It then stores, wires and
 * reports the connected controller, in that order.
 */
package audio.controller

import android.content.ComponentName
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.eltevio.android.audioplayer.AudioService
import kotlinx.coroutines.guava.await

/**
 * Builds an async [MediaController] bound to [AudioService], wires playback
 * listeners, updates the UI state, and invokes [onReady].
 */
suspend fun AudioController.setupSession(onReady: (MediaController) -> Unit) {
    val appContext = context
    val token = SessionToken(appContext, ComponentName(appContext, AudioService::class.java))
    val future = MediaController
        .Builder(appContext, token)
        .setListener(sessionCallback)
        .buildAsync()

    // Suspends until the connection finishes; a failed connection throws here, and nothing below
    // runs.
    val connected = future.await()
    // Storing player first lets later play calls use it directly instead of connecting again.
    player = connected
    connected.addListener(PlaybackEventListener(this@setupSession, connected))
    connected.addListener(listener)
    applyPlayerState(connected)
    onReady(connected)
}
