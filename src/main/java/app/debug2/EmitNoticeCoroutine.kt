/*
 * Suspending wrapper that emits a single Notice on the owner's flagEvents.
 */
package app.debug2

class EmitNoticeCoroutine(
    private val owner: DebugViewModel,
) {

    suspend fun run() {
        owner.flagEvents.emit(Notice)
    }
}
