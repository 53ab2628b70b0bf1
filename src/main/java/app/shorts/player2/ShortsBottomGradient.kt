/*
 * Draws a bottom fade gradient that fades with the comments transition and is hidden once progress
 * reaches the controls' threshold.
 */
package app.shorts.player2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose2.BottomFadeGradient

@Composable
fun ShortsBottomGradient(transition: CommentsSheetTransition, modifier: Modifier) {
    val isGradientVisible = transition.progress < 0.6968085f
    BottomFadeGradient(
        modifier = modifier,
        alpha = transition.alpha,
        visible = isGradientVisible,
    )
}
