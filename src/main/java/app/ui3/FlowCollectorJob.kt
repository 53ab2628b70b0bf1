/*
 * Coroutine body that collects AppEvents.actions with an ActionCollector bound to the app state.
 * Collection is started with this lambda as its completion. Both invoke and invokeSuspend report
 * COROUTINE_SUSPENDED, so a caller always sees the body as suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import app.ui.dispatch.ActionCollector
import app.events.AppEvents
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class FlowCollectorJob(
    @JvmField val position: MainAppState,
    continuation: Continuation<Any?>?,
) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FlowCollectorJob(position, completion as Continuation<Any?>)

    // Collecting never completes normally
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as FlowCollectorJob).invokeSuspend(Result.success(Unit))
        return COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
            // Collection is not expected to return normally, so a resume without failure ends in
            // KotlinNothingValueException.
            throw KotlinNothingValueException()
        }
        result.getOrThrow()
        val actions = AppEvents.actions
        val collector = ActionCollector(position, 11)
        // Set before collection starts so that any later resume takes the state-1 branch.
        label = 1
        suspend { actions.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
        return COROUTINE_SUSPENDED
    }
}
