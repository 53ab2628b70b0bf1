package app.ui.header2

import androidx.compose.ui.focus.FocusRequester

/**
 * Side-effect to request focus when needed.
 *
 * @param focusRequester The requester to trigger focus on.
 */
suspend fun RequestFocusEffect(focusRequester: FocusRequester) {
    // There is no suspension point here; focus is requested immediately.
    focusRequester.requestFocus()
}
