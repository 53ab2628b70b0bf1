/*
 * Runs fetchCoroutine under a five-second timeout and returns its Job; any thrown exception,
 * including a timeout, is stored in errorRef and Unit is returned instead.
 */
package app.clicks

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeout

private suspend fun timeoutFetchCoroutine(errorRef: Ref.ObjectRef<Any>, resultRef: Ref.ObjectRef<Any>, key: String): Any =
    try {
        withTimeout(5000L) {
            fetchCoroutine(resultRef, key)
        }
    } catch (e: Exception) {
        errorRef.element = e
        Unit
    }
