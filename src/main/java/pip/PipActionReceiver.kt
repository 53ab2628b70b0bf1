/*
 * Turns broadcasts into PipController callbacks, with each instance accepting only the actions
 * that match its kind. Any other action is dropped, as is a null intent. Screen-off and user pause
 * both go through onStateChange, but with different values (ScreenOffPause and UserPause).
 */
package pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Broadcast receiver for PiP controller actions */
internal class PipActionReceiver(
    private val controller: PipController,
    private val kind: Int, // 0 = exit, 1 = screen off, 2 = play/pause/retry
) : BroadcastReceiver() {
    /**
     * Kind 0 and kind 1 each check one action, and any other kind takes the play, pause and retry
     * branch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> if (intent?.action == "com.eltevio.android.PIP_EXIT") controller.onExit.invoke()
            1 -> if (intent?.action == Intent.ACTION_SCREEN_OFF) controller.onStateChange(ScreenOffPause)
            else -> when (intent?.action) {
                "com.eltevio.android.PIP_PLAY" -> controller.onPlay.invoke()
                "com.eltevio.android.PIP_PAUSE" -> controller.onStateChange(UserPause)
                "com.eltevio.android.PIP_RETRY" -> controller.onRetry.invoke()
            }
        }
    }
}
