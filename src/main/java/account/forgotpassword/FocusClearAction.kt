/*
 * Clears focus first, then calls onDone, so onDone runs with nothing focused.
 */
package account.forgotpassword

import androidx.compose.ui.focus.FocusManager

class FocusClearAction(
  val focusManager: FocusManager,
  val onDone: () -> Unit,
  val variant: Int
) : () -> Unit {
  override fun invoke() {
    focusManager.clearFocus()
    onDone()
  }
}
