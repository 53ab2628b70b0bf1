/*
 * Applies a State's value to a graphics layer or an offset, chosen by kind. Kinds 0 and 3 and any
 * unlisted kind set rotationX, and kind 1 sets alpha. Kind 2 returns a vertical pixel offset, and
 * kind 4 copies alpha and translationY from a PlayerSheetState. The state's value must match the
 * kind, or the cast throws.
 */
package feature.onboarding.beacon

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Dp
import app.playersheet.PlayerSheetState

internal class ChevronRotationModifier(private val kind: Int,
  private val state: State<Any?>): Function1<Any?, Any> {

  override operator fun invoke(p1: Any?): Any {
    when (kind) {
      0 -> {
        val layerScope = p1 as GraphicsLayerScope
        layerScope.rotationX = (state.value as Number).toFloat()
        return Unit
      }

      1 -> {
        val layerScope = p1 as GraphicsLayerScope
        layerScope.alpha = (state.value as Number).toFloat()
        return Unit
      }
      2 -> {
        val density = p1 as Density
        // Rounds the Dp to whole pixels for the current density; for example, 8.dp at density 2.5
        // gives 20 px, used as y with x fixed at 0.
        return IntOffset(0,
            with(density) { (state.value as Dp).roundToPx() })
      }
      3 -> {
        val layerScope = p1 as GraphicsLayerScope
        layerScope.rotationX = (state.value as Number).toFloat()
        return Unit
      }
      4 -> {
        val layerScope = p1 as GraphicsLayerScope
        val sheetState = state.value as PlayerSheetState
        layerScope.alpha = sheetState.alpha
        layerScope.translationY = sheetState.translationY
        return Unit
      }
      else -> {
        val layerScope = p1 as GraphicsLayerScope
        layerScope.rotationX = (state.value as Number).toFloat()
        return Unit
      }
    }
  }
}
