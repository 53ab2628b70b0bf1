/*
 * Suspending wrapper that passes its DebugFlag to owner.applyDebugFlag when run.
 */
package app.debug2

import app.debug3.DebugFlag

class ApplyConfigCoroutine(
    private val owner: DebugViewModel,
    private val config: DebugFlag,
) {

    suspend fun run() {
        owner.applyDebugFlag(config)
    }
}
