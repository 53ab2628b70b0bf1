/*
 * Applies any pending flag from flagEventState; finally clears that state and emits FlagsChanged,
 * even if applying throws.
 */
package app.debug2

import app.debug.DebugViewModel

class ResetSelectionCoroutine(
    private val owner: DebugViewModel,
) {

    suspend fun run() {
        try {
            owner.flagEventState.value?.let { owner.applyDebugFlag(it) }
        } finally {
            owner.flagEventState.value = null
            owner.flagEvents.emit(FlagsChanged)
        }
    }
}
