/*
 * Stores a changed video id on the view model; onExitPip runs first only when seekability is
 * changing and an earlier id exists.
 */
package app.compose.screens

fun VideoIdUpdater(
    viewModel: app.compose.screens.VodPlayerViewModel,
    videoId: String,
    isChangingSeekable: Boolean,
    onExitPip: () -> Unit,
    ) {
    if (videoId != viewModel.currentVideoId) {
        if (isChangingSeekable && viewModel.currentVideoId != null) {
            onExitPip()
        }
        viewModel.currentVideoId = videoId
    }
}
