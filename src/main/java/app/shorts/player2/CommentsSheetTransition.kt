package app.shorts.player2

/**
 * Where the shorts player's comments sheet stands, progress 0 (closed) to 1 (fully open), and how the player's
 * overlays follow it: the comment button and the bottom gradient fade out on the way to the sheet's partial anchor.
 * The controls and the button move with the player area, which shrinks as the sheet opens, so they add no offset.
 */
class CommentsSheetTransition(val progress: Float) {
    val alpha: Float get() = (1f - progress / 0.6968085f).coerceIn(0f, 1f)
    val offsetY: Float get() = 0f
    val translationY: Float get() = 0f
}
