package tve.providers

import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Bridges SDK callbacks to a coroutine continuation.
 *
 * @param id 0 = success with the provider list, 1 = error message, otherwise resumes with [Unit]
 */
class SellaLixCallback(
    val continuation: CancellableContinuation<Any?>,
    val id: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val providers = p1 as List<TveProviders>?
                if (continuation.isActive) {
                    continuation.resume(providers)
                }
            }

            1 -> {
                val message = p1 as String
                Timber.e("Error fetching TV providers: $message")
                if (continuation.isActive) {
                    // On error the caller still resumes, with null rather than an exception.
                    continuation.resume(null)
                }
            }

            else -> {
                continuation.resume(Unit)
            }
        }
    }
}
