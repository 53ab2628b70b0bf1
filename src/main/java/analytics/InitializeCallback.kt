package analytics

import com.adobe.marketing.mobile.AdobeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the waiting initialization once Adobe reports the SDK initialized. */
class InitializeCallback(private val continuation: CancellableContinuation<Unit>) : AdobeCallback<Any?> {
    override fun call(value: Any?) {
        continuation.resume(Unit)
    }
}
