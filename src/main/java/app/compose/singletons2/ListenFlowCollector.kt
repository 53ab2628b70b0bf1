/*
 * Suspends while the view model's event flow is collected, passing each event and the context to
 * the playback context in arrival order.
 */
package app.compose.singletons2

import android.content.Context
import audioplayer.AudioPlaybackContext
import listen.playback.ListenViewModel

internal suspend fun ListenFlowCollector(
    session: ListenViewModel,
    audioState: AudioPlaybackContext,
    context: Context,
) {
    session.events
        .collect { audioState.handleEvent(it, context) }
}
