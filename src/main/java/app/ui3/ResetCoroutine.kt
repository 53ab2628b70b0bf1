/*
 * Coroutine body that marks the user as signed out by calling setSignedIn(false) on the app
 * state's sign-in controller, then returns Unit. It follows the same label scheme as the other
 * coroutine bodies: 0 runs the call, 1 only rethrows a failed result, and any other value throws
 * IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ResetCoroutine(
    @JvmField val resolver: MainAppState,
    continuation: Continuation<Any?>?
) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ResetCoroutine(resolver, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as ResetCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
            return Unit
        }
        result.getOrThrow()
        val component = resolver.signInController
        label = 1
        // Called directly without passing this continuation, so the call finishes before
        // invokeSuspend returns.
        component.setSignedIn(false)
        if (Unit === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
