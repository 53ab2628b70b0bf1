/*
 * Sends one page analytics event only if audio is playing when called, tagged with the overlay or
 * default source and the current title; otherwise it does nothing.
 */
package app.compose.singletons2

import app.analytics.trackPageEvent
import app.media.AudioOverlaySource
import app.media.DefaultSource
import listen.playback.ListenViewModel
import audioplayer.AudioPlaybackContext

internal suspend fun ListenAnalyticsCoroutine(
    listenState: AudioPlaybackContext,
    session: ListenViewModel,
    pageName: String,
) {
    val audioUi = listenState.audioUi
    if (audioUi.isPlaying) {
        // A null title is still reported, as an empty string.
        val title = audioUi.title ?: ""
        val eventName =
            if (session.route.fromAudioOverlay) AudioOverlaySource else DefaultSource
        session.analyticsSender.trackPageEvent(pageName, eventName, title)
    }
}
