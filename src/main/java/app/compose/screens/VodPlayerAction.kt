/*
 * Wraps one action on the VOD player activity, picked by an integer code, as a no-argument
 * function to invoke later. Codes 0 to 5 finish, enter PiP, clear pendingPipEntry, clear it and
 * release the PiP host, finish only while in PiP, or start VOD playback; any other code exits PiP
 * if active.
 */
package app.compose.screens

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import app.util.PipUtils

class VodPlayerAction(
    private val activity: VODPlayerActivity,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> activity.finish()
            1 -> activity.tryEnterPip()
            2 -> activity.pendingPipEntry.value = false
            3 -> {
                activity.pendingPipEntry.value = false
                PipUtils.release(activity.pipManager.host)
            }
            4 -> if (activity.isInPictureInPictureMode) activity.finish()
            5 -> {
                val viewModel = activity.viewModel
                viewModel.playerManager.playPlayer(viewModel.contentType)
            }
            else -> try {
                if (activity.isInPictureInPictureMode) {
                    val viewModel = activity.viewModel
                    viewModel.playerManager.exitPip(viewModel.contentType)
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                // Runs in finally, so the activity finishes even when exitPip throws.
                activity.finish()
            }
        }
    }
}
