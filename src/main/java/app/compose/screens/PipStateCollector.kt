/*
 * Collects pipModeFlow and hands each latest value to PipModeUpdater, until the caller's coroutine
 * is cancelled.
 */
package app.compose.screens

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun PipStateCollector(activity: VODPlayerActivity) {
    activity.viewModel.pipModeFlow.collectLatest { pipEntered -> PipModeUpdater(activity, pipEntered) }
}
