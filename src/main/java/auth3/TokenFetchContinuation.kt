/*
 * Keeps the state of ConsentDispatcher.retryOidcLogin in fields across a suspension, and on
 * resumption feeds the result back into that same function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package auth3

import app.cache.db.ConsentDispatcher
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TokenFetchContinuation(
    @JvmField val repository: ConsentDispatcher,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField
    var cacheKey: String? = null

    @JvmField
    var stateFlow: Any? = null

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var maxRetries: Int = 0

    @JvmField
    var attemptIndex: Int = 0

    @JvmField
    var flags: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of labelBits and re-enters with a null token, leaving these fields as
        // the only state handed over.
        this.labelBits = labelBits or Int.MIN_VALUE
        return ConsentDispatcher.retryOidcLogin(repository, null, this)
    }
}
