/*
 * Lets media controllers send one custom stop command on top of the default commands. The command
 * is offered when a controller connects and is acted on in onCustomCommand.
 */
package app.ui.util

import android.os.Bundle
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * Session callback of the audio service: controllers may send the stop command, which runs
 * [onStop] (pause every player and stop the service).
 */
class CardFaceContent(private val onStop: () -> Any?, private val kind: Int) : MediaSession.Callback {

    /**
     * Every controller is accepted. The stop command is added to the default session commands
     * because a controller can send only the commands it was granted.
     */
    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult =
        MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(
                MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                    .add(SessionCommand(STOP_SELF, Bundle.EMPTY))
                    .build(),
            )
            .build()

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        // Any other custom action is answered with RESULT_ERROR_NOT_SUPPORTED, and onStop is not
        // called.
        if (customCommand.customAction != STOP_SELF) {
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }
        // onStop's return value is ignored; the future returned below is already complete.
        onStop()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private companion object {
        /**
         * Must match the action string that controllers put in their SessionCommand.
         */
        const val STOP_SELF = "com.eltevio.android.audioplayer.action.STOP_SELF"
    }
}
