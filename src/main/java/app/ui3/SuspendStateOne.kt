/*
 * Emits the auth start event on the shared TV auth flow.
 */
package app.ui3

import tvauth.AuthStartEvent
import tvauth.TvAuthFlow

internal suspend fun SuspendStateOne() {
  TvAuthFlow.emit(AuthStartEvent)
}
