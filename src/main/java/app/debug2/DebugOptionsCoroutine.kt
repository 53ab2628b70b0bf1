/*
 * Writes false to the debug-options key, reapplies flags, and emits FlagsChanged in finally so
 * failures still notify listeners.
 */
package app.debug2

import app.debug.DebugViewModel

class DebugOptionsCoroutine(
    private val owner: DebugViewModel,
) {

    suspend fun run() {
        try {
            owner.debugRepository.writeBoolean("IS_DEBUG_OPTIONS_ENABLED", false)
            owner.applyFlags()
        } finally {
            owner.flagEvents.emit(FlagsChanged)
        }
    }
}
