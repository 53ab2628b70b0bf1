/*
 * Builds the VOD screen as main content laid out with a snap comments bottom sheet. It remembers a
 * coroutine scope and a sheet state, then derives the sheet progress from that state. It resolves
 * which video is playing and passes progress flags, a click handler and a lambda wrapping
 * VodScreenContent into BeaconVodSnapCommentsSheetLayout.
 */
package app.ui.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2
import app.sheet.SheetAnchors
import app.sheet.rememberSnapBottomSheetState
import kotlinx.coroutines.launch

@Composable
fun BeaconVodScreen(
    state: BeaconVodUiState,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    commentsContent: @Composable () -> Unit,
    onPlaylistItemClick: (Video2) -> Unit,
    onRetryClick: () -> Unit,
    onOpenCommentsClick: () -> Unit,
    onSeasonSelected: (String) -> Unit = { _ -> },
): Unit {
    val colors = BeaconTheme.colors
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberSnapBottomSheetState(SheetAnchors())
    // remember keeps one derived state across recompositions, and derivedStateOf recomputes only
    // when state read inside sheetProgressOf changes.
    val progressState = remember {
        derivedStateOf { sheetProgressOf(sheetState) }
    }
    // If no video id matches, this falls back to the playlist's first video, and the result may be
    // null.
    val playingVideo = state.playlist
        .firstOrNull { it.id == state.playingVideoId }
        ?: state.playlist.firstOrNull()
    // With no video or no thumbnail, an empty URL is passed on.
    val thumbnailUrl = playingVideo?.thumbnail?.thumbnailUrl ?: ""
    val contentModifier = modifier
        .fillMaxSize()
        .background(colors.textSecondary)
        .statusBarsPadding()
    val progress = progressState.value.progress
    // The two flags split small values: a progress of 0.005 is above the minimum but not above the
    // threshold.
    val progressAboveMinimum = progressState.value.progress > 0.001f
    val progressAboveThreshold = progressState.value.progress > 0.01f
    // Keyed on scope and sheet state, the same click lambda is reused until either one changes.
    val onSheetClick: () -> Unit = remember(coroutineScope, sheetState) {
        {
            coroutineScope.launch { AlphaAnimateToZero(sheetState) }
        }
    }
    val screenContent: @Composable () -> Unit = {
        VodScreenContent(
            state,
            onCloseClick,
            thumbnailUrl,
            playingVideo,
            coroutineScope,
            sheetState,
            onOpenCommentsClick,
            onSeasonSelected,
            onPlaylistItemClick,
            onRetryClick)
    }
    BeaconVodSnapCommentsSheetLayout(
        sheetState,
        progress,
        progressAboveMinimum,
        progressAboveThreshold,
        onSheetClick,
        commentsContent,
        contentModifier,
        screenContent)
}
