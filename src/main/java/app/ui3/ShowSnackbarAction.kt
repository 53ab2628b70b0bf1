/*
 * Coroutine body that shows an indefinite snackbar with a message, an action label and a dismiss
 * action, waits for the user's choice, and runs onFinish only when the action was pressed. create
 * copies all four fields into a fresh instance for a new completion, and invoke starts that
 * instance at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarAction(
    @JvmField val componentFactory: SnackbarHostState,
    @JvmField val errorCode: String,
    @JvmField val isSuccess: String,
    @JvmField val onFinish: () -> Unit,
    continuation: Continuation<Any?>?
) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val actionLabel = this.isSuccess
        val onFinish = this.onFinish
        return ShowSnackbarAction(componentFactory, errorCode, actionLabel, onFinish, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as ShowSnackbarAction).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Reached when the snackbar call suspended; the resume carries its SnackbarResult.
            outcome = result.getOrThrow()
        } else {
            result.getOrThrow()
            // Indefinite keeps the snackbar up until the action or the dismiss control is used, so
            // the coroutine stays suspended until then.
            val duration = SnackbarDuration.Indefinite
            label = 1
            val actionLabel = this.isSuccess
            // Resumes this lambda with the snackbar result when it suspends
            outcome = suspend {
                componentFactory.showSnackbar(errorCode, actionLabel, true, duration)
            }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // A dismissal returns SnackbarResult.Dismissed, which skips onFinish. If showSnackbar
        // fails or the coroutine is cancelled, getOrThrow above rethrows and onFinish is not run.
        if (outcome as SnackbarResult == SnackbarResult.ActionPerformed) {
            onFinish()
        }
        return Unit
    }
}
