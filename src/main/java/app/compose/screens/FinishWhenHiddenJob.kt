package app.compose.screens

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import kotlinx.coroutines.delay

/** Waits briefly while the main activity is not visible, then navigates back and clears the PiP state. */
suspend fun FinishWhenHiddenJob(activity: VODPlayerActivity) {
    if (!activity.mainActivityVisibilityTracker.isVisible) delay(1000)
    // Re-checked after the delay, because the activity may have finished or been destroyed while
    // waiting.
    if (!activity.isFinishing && !activity.isDestroyed) {
        activity.onBackPressedDispatcher.onBackPressed()
        activity.viewModel.onPipChanged(false)
    }
}
