package app.compose.screens

// Seeks the player to the position chosen on the timeline
class PlaybackCallback(
    private val viewModel: VodPlayerViewModel
) : (Long) -> Unit {
    /**
     * The position is forwarded unchanged, with no clamping here.
     */
    override fun invoke(position: Long) {
        viewModel.seekTo(position)
    }
}
