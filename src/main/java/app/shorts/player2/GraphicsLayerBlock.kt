package app.shorts.player2

import androidx.compose.ui.graphics.GraphicsLayerScope

// Mode 0 moves the controls column; any other mode fades and moves the comments button.
class GraphicsLayerBlock(val transition: CommentsSheetTransition, val mode: Int) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            // Alpha is not set here, so the whole column keeps full opacity at every progress.
            0 -> scope.translationY = transition.offsetY
            else -> {
                scope.alpha = transition.alpha
                scope.translationY = transition.translationY
            }
        }
    }
}
