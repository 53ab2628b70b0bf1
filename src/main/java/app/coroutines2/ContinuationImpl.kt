@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

/**
 * Base class for coroutines ([SuspendLambda])
 *
 * This class only stores internal `intercepted` reference to the intercepted version
 * of this continuation. The completion itself is stored in its parent class, [BaseContinuationImpl],
 * as a [Continuation] reference without interceptors.
 */
@PublishedApi
internal abstract class ContinuationImpl : BaseContinuationImpl {

    public constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(
        completion
    ) {
        _context = context
    }

    /**
     * The context is taken from the completion. With a null completion, reading `context` throws.
     */
    public constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The interceptor is asked only once; the result is cached. With no interceptor the
     * continuation is its own intercepted form.
     */
    public fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(
                this
            )
                ?: this)
                .also { intercepted = it }
    }

    protected override fun releaseIntercepted() {
        val intercepted = intercepted

        // Release only what an interceptor handed out; `this` and null were never wrapped.
        if (intercepted != null && intercepted !== this) {

            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(
                intercepted
            )
        }
        // After release, intercepted() returns CompletedContinuation instead of the released
        // wrapper.
        this.intercepted = CompletedContinuation
    }

    private val _context: CoroutineContext?
}
