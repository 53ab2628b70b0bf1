/*
 * Runs one of four small actions chosen by kind, using the stored value and payload. The actions
 * place a Placeable at vertical offset value, set progress range semantics, invoke a callback only
 * when value is 1, or insert a collection into a list at index value. The two constructors differ
 * only in the order of their parameters.
 */
package app.player.compose

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class PlacementFunction : Function1<Any?, Any?> {
  val kind: Int
  val value: Int
  val payload: Any?

  constructor(value: Int, payload: Any?, kind: Int) {
    this.kind = kind
    this.value = value
    this.payload = payload
  }

  constructor(payload: Any?, value: Int, kind: Int) {
    this.kind = kind
    this.payload = payload
    this.value = value
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(payload: Any?): Any? = when (this.kind) {
    0 -> {
      // placeRelative mirrors x in right-to-left layouts, and x here is 0.
      with(payload as Placeable.PlacementScope) { (this@PlacementFunction.payload as Placeable).placeRelative(0, this@PlacementFunction.value) }
      Unit
    }
    1 -> {
      val steps = this.value
      (payload as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo((this.payload as Number).toFloat(), 0.0f..steps.toFloat(), (steps - 1))
      Unit
    }
    2 -> {
      if (this.value == 1) { (this.payload as Function0<*>).invoke() }
      Unit
    }
    else -> (payload as MutableList<Any?>).addAll(this.value, (this.payload as Collection<Any?>))
  }
}
