/*
 * Starts the view model's content load from a coroutine.
 */
package app.videoplaylist

suspend fun loadPlaylistCoroutine(viewModel: PlaylistViewModel) {
    viewModel.loadContent()
}
