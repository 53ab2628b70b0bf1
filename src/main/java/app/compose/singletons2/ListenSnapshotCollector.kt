/*
 * Watches the playback context's audio UI state through a snapshot flow and hands each changed
 * value to the view model until cancelled.
 */
package app.compose.singletons2

import androidx.compose.runtime.snapshotFlow
import audioplayer.AudioPlaybackContext
import listen.playback.ListenViewModel

internal suspend fun ListenSnapshotCollector(
    audioState: AudioPlaybackContext,
    session: ListenViewModel,
) {
    snapshotFlow { audioState.audioUi }
        .collect(session.playback_audio::onUiChange)
}
