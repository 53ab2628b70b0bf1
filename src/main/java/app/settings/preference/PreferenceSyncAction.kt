package app.settings.preference

import compose.scene.ActionLambda
import app.task.MultiTaskHelper
import data.prefs.PreferenceAccessor
import kotlin.jvm.internal.Ref

/**
 * Calls onChange when the string stored under key differs from the value last recorded in ref.
 */
class PreferenceSyncAction(
  private val source: MultiTaskHelper,
  private val key: String,
  private val ref: Ref.ObjectRef<String?>,
  private val onChange: ActionLambda
) : () -> Unit {
  override fun invoke() {
    val accessor = source.primary as PreferenceAccessor
    val value = accessor.getString(key)
    // Notify only when the stored value differs from the last one seen
    if (ref.element != value) {
      onChange.invoke()
      // Recorded after onChange, so the callback still sees the previous value in ref; null to
      // null never fires.
      ref.element = value;
    }
  }
}
