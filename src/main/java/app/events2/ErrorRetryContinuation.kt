package app.events2

import kotlinx.coroutines.delay

internal suspend fun retryAfter(
  cause: Throwable,
  onError: (Throwable) -> Unit,
  delayMs: Long,
): Boolean {
  // The error is reported before waiting, and the result is always true.
  onError(cause)
  delay(delayMs)
  return true
}
