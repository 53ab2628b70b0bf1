package app.compose.screens

import app.player.MediaType2
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity

/**
 * Forwards PiP mode changes of the VOD player to the activity's PiP manager.
 */
fun PipModeUpdater(activity: VODPlayerActivity, inPipMode: Boolean) {
    // Always reports VOD as the media type.
    activity.pipManager.updatePipActions(inPipMode, MediaType2.VOD, false)
}
