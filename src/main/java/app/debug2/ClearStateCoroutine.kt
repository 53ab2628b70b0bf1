/*
 * Suspending wrapper whose run only asks the owner to emit its reset.
 */
package app.debug2

class ClearStateCoroutine(
    private val owner: DebugViewModel,
) {

    suspend fun run() {
        owner.emitReset()
    }
}
