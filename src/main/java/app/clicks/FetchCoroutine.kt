/*
 * Launches FetchCoroutine on the IO dispatcher from the calling scope and passes the error
 * reference and key straight through.
 */
package app.clicks

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.fetchCoroutine(errorRef: Ref.ObjectRef<Any>, key: String): Job = launch(Dispatchers.IO) {
    FetchCoroutine(errorRef, key)
}
