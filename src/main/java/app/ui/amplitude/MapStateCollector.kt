/*
 * Runs as a coroutine body that first waits for TaggedDelegate.syncExperiment on the view model's
 * session, then evaluates the session's variants and stores them in viewModel.mapFlow. The label
 * field drives resumption: 0 means not yet started, and 1 means the sync was started and the next
 * resume should publish. create makes a fresh copy bound to a new completion, and invoke starts
 * that copy at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.amplitude

import app.experiment.TaggedDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class MapStateCollector(
    @JvmField val viewModel: ViewModelState,
    continuation: Continuation<Any?>?,
) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        MapStateCollector(viewModel, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as MapStateCollector).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        val viewModel = this.viewModel
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, this rethrows any failure from the sync, so nothing is published when the
            // sync failed.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val component = viewModel.session
            // Set before the call so that a resume after suspension skips the sync instead of
            // repeating it.
            label = 1
            if (TaggedDelegate.syncExperiment(component, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Publish the variants once the sync has finished
        val mapFlow = viewModel.mapFlow
        val mapVariant = viewModel.session.evaluateVariants()
        mapFlow.value = mapVariant
        return Unit
    }
}
