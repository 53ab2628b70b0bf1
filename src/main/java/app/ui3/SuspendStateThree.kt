/*
 * Emits the auth retry event on the shared TV auth flow.
 */
package app.ui3

import tvauth.AuthRetryEvent
import tvauth.TvAuthFlow

internal suspend fun SuspendStateThree() {
  TvAuthFlow.emit(AuthRetryEvent)
}
