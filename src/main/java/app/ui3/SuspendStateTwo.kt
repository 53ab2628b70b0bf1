/*
 * Emits the auth success event on the shared TV auth flow.
 */
package app.ui3

import tvauth.AuthSuccessEvent
import tvauth.TvAuthFlow

internal suspend fun SuspendStateTwo() {
  TvAuthFlow.emit(AuthSuccessEvent)
}
