/*
 * Forwards each view model command to the playback context's handleCommand, suspending until the
 * flow ends or the caller is cancelled.
 */
package app.compose.singletons2

import audioplayer.AudioPlaybackContext
import listen.playback.ListenViewModel

internal suspend fun ListenStateCollector(
    session: ListenViewModel,
    listenState: AudioPlaybackContext,
) {
    session.commands.collect(listenState::handleCommand)
}
