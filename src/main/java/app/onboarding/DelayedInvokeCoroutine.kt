/*
 * Runs the action after 100 ms, and only if autoInvoke is true.
 */
package app.onboarding

import kotlinx.coroutines.delay

private suspend fun delayedInvoke(autoInvoke: Boolean, action: () -> Unit) {
    if (autoInvoke) {
        delay(100)
        action()
    }
}
