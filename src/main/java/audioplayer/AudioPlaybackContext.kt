package audioplayer

import android.content.Context
import android.widget.Toast
import app.cache.CastCommand
import app.cache.ErrorEvent
import app.cache.ListenCommand
import app.cache.ListenEvent
import app.cache.PlayCommand
import audio.controller.ControllerHolder
import com.google.android.gms.cast.MediaLoadRequestData

/**
 * Data class, so equality compares both audioCommands and audioUi.
 */
data class AudioPlaybackContext(
    val audioCommands: ControllerHolder,
    val audioUi: AudioPlayerUiState
) {
    /** Plays a chosen station through the audio service, or loads it on the connected cast device. */
    fun handleCommand(command: ListenCommand) {
        val controller = audioCommands.controller
        when (command) {
            is PlayCommand -> controller.play(command.request)
            is CastCommand -> controller.cast.getSession()?.remoteMediaClient?.load(
                MediaLoadRequestData.Builder().setMediaInfo(controller.cast.buildMediaInfo(command.request)).build()
            )
        }
    }

    /** A station that can't be played is reported; the other events change nothing here. */
    fun handleEvent(event: ListenEvent, context: Context) {
        if (event is ErrorEvent) Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
    }
}
