package seekbar

/**
 * Video-specific seek bar state.
 *
 * @param currentPosition      Current playback position in ms.
 * @param duration             Total content duration in ms.
 * @param onSeekStarted()      Called when the user begins dragging the thumb.
 * @param onSeek(positionMs)   Called with the target time in ms when the user releases the thumb.
 */
data class VideoSeekBarState(
    val currentPosition: Long,
    val duration: Long,
    val onSeekStarted: () -> Unit = {},
    val onSeek: (positionMs: Float) -> Unit = {},
)
