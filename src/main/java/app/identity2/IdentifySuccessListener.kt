/*
 * Turns a successful mParticle identify callback into a coroutine result by resuming the suspended
 * call with success set and the returned user's id as mpid.
 */
package app.identity2

import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.TaskSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class IdentifySuccessListener(private val continuation: Continuation<IdentifyResult>) : TaskSuccessListener {
    override fun onSuccess(resp: IdentityApiResult) {
        val result = IdentifyResult(
            success = true,
            mpid = resp.user.id
        )
        continuation.resume(result)
    }
}
