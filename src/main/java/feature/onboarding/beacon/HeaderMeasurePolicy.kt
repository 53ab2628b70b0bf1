/*
 * Lays out a header by stacking a background child under a content child, both at the origin, and
 * sizes the whole layout to the content.
 */
package feature.onboarding.beacon

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastFirst

internal object HeaderMeasurePolicy: MeasurePolicy {

  public override fun MeasureScope.measure(measurables: List<Measurable>,
      constraints: Constraints): MeasureResult {
    // Each child is found by its layoutId, and fastFirst throws if either id is missing. Both
    // children get the parent's constraints unchanged.
    val background = measurables.fastFirst { it.layoutId == "HeaderBackground" }
        .measure(constraints)
    val content = measurables.fastFirst { it.layoutId == "HeaderContent" }
        .measure(constraints)
    return layout(content.width, content.height) {
      // Placed first, so the background draws beneath the content.
      background.place(0, 0)
      content.place(0, 0)
    }
  }
}
