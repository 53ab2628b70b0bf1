/*
 * Draws a full-width vertical gradient strip whose height and colors come from
 * BottomFadeGradientStyle and which fades as a whole by alpha. When visible is false nothing is
 * composed, so the strip takes no space.
 */
package compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun BottomFadeGradient(
  modifier: Modifier = Modifier,
  alpha: Float,
  visible: Boolean,
  style: BottomFadeGradientStyle = BottomFadeGradientStyle()
) {
  if (!visible) return

  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(style.height)
      .graphicsLayer { this.alpha = alpha }
      .background(
        brush = Brush.verticalGradient(
          colors = listOf(
            style.startColor,
            style.middleColor,
            style.endColor
          )
        )
      )
  )
}
