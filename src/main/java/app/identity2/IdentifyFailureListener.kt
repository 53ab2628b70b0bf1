package app.identity2

import com.mparticle.identity.IdentityHttpResponse
import com.mparticle.identity.TaskFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the identify call with the failed result (no success, no mpid); like the success
 * listener, one instance serves one call.
 */
class IdentifyFailureListener(private val continuation: Continuation<IdentifyResult>) : TaskFailureListener {
    override fun onFailure(response: IdentityHttpResponse?) {
        continuation.resume(IdentifyResult())
    }
}
