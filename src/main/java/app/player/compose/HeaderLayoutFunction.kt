/*
 * Serves two roles chosen by kind. Kind 0 is a layout measure block that pushes its single child
 * down by an offset built from the spacing config and the available width. Any other kind is a
 * composable body that emits a Spacer as tall as the configured item spacing. Kind 0 hands
 * placement to PlacementFunction kind 0, which places the child at that offset.
 */
package app.player.compose

import app.designsystem.theme.BeaconSpacing
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class HeaderLayoutFunction(val config: BeaconSpacing, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (this.kind) {
    0 -> {
      val scope = p1 as MeasureScope
      val measurable = p2 as Measurable
      val constraints = p3 as Constraints
      // The header is pushed down by 13.4% of the available width plus the configured offset.
      val widthOffset = (constraints.maxWidth * 0.134f).coerceAtLeast(0.0f).roundToInt()
      // Continuing the example, a topOffset of 16 px makes h 150 px.
      val h = with(scope) { this@HeaderLayoutFunction.config.topOffset.roundToPx() } + widthOffset
      // The child gets only the height left below the offset, and this value drops to 0 rather
      // than going negative when h is larger than maxHeight.
      val maxHeight = (constraints.maxHeight - h).coerceAtLeast(0)
      // minHeight is clamped into 0..maxHeight so the copied constraints keep min no greater than
      // max, which Constraints requires.
      val placeable = measurable.measure(constraints.copy(minHeight = constraints.minHeight.coerceIn(0, maxHeight), maxHeight = maxHeight))
      // The reported height adds h back, so the parent reserves the gap above the child, and the
      // width is the child's own width.
      scope.layout(placeable.width, placeable.height + h, placementBlock = PlacementFunction(placeable, h, 0) as Placeable.PlacementScope.() -> Unit)
    }
    else -> {
      val composer = p2 as Composer
      val value = p3 as Int
      // The body runs unless the changed flags allow it to be skipped, and skipToGroupEnd keeps
      // the composer in step when it is skipped.
      if (composer.shouldExecute(((value and 17) != 16), (value and 1))) {
        // The start and end trace events are emitted only while tracing is active, and they always
        // come as a pair.
        if (isTraceInProgress()) {
          traceEventStart(-1362126235, value, -1, "com.eltevio.android.feature.settings.section.minotro.components.HeaderComponents.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HeaderComponents.kt:142)")
        }
        Spacer(Modifier.height(this.config.itemSpacing), composer, 0)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else { composer.skipToGroupEnd(); }
      Unit
    }
  }
}
