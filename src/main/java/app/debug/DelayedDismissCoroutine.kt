/*
 * Waits 1200 milliseconds, then calls reset on the given DebugViewModel.
 */
package app.debug

import kotlinx.coroutines.delay

class DelayedDismissCoroutine(private val vm: DebugViewModel) {
    suspend operator fun invoke() {
        delay(1200L)
        vm.reset()
    }
}
