/*
 * Starts observing the auth state flow read from the repository's primary and hands every emitted
 * value to a LogoutOnNullToken body through collectLatest. The label field is the resume point: 0
 * begins collecting, 1 resumes once collecting returns, and any other value throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package auth3

import app.cache.db.ConsentDispatcher
import auth2.AuthStateHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.collectLatest

class AuthStateObserver(
    @JvmField val repository: ConsentDispatcher,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AuthStateObserver(repository, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as AuthStateObserver).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                val r = repository
                // Throws ClassCastException unless primary is an AuthStateHolder.
                val state = (r.primary as AuthStateHolder).authState
                val collector = LogoutOnNullToken(r, null)
                // Set before starting, so a suspended collection resumes into branch 1 instead of
                // collecting a second time.
                label = 1
                // With collectLatest, a newer value cancels the handler still running for an older
                // one.
                if (suspend { state.collectLatest(collector as suspend (Any?) -> Unit) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                // resumed after collecting
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
