/*
 * Holds the height and three colors of the bottom fade; the defaults run from transparent at the
 * top through 60% background to opaque background at the bottom.
 */
package compose2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

data class BottomFadeGradientStyle(
  val height: Dp = 207.dp,
  val startColor: Color = Color.Transparent,
  val middleColor: Color = AppColors.background.copy(alpha = 0.6f),
  val endColor: Color = AppColors.background
)
