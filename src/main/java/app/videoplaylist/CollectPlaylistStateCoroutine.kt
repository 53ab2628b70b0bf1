/*
 * Rewrites a successful content state each time the selected video id changes. It swaps in the new
 * playing id and keeps the current header, videos and rail type, and leaves any other state
 * untouched.
 */
package app.videoplaylist

import kotlinx.coroutines.flow.collectLatest

suspend fun collectPlaylistStateCoroutine(viewModel: PlaylistViewModel) {
    viewModel.selectedVideoIdState.collectLatest { playingItem ->
        when (val currentState = viewModel.contentState.value) {
            is LoadState.Success -> {
                val (_, header, videoData, railType) = currentState.data
                viewModel.contentState.value =
                    LoadState.Success(
                        VideoPlaylistDataInterim(
                            playingItem,
                            header,
                            videoData,
                            railType
                        )
                    )
            }
            else -> {}
        }
    }
}
