/*
 * Stores a suspend block and runs it on demand, returning its result.
 */
package app.auth4

import kotlinx.coroutines.CoroutineScope

class SuspendBlockRunner(
    private val block: suspend () -> Any?,
) {
    suspend fun run(scope: CoroutineScope): Any? = block()

}
