package app.auth3

import kotlinx.coroutines.flow.FlowCollector
import widget.PressScope
import widget.ResettableState

/** Flow error handler that emits null in place of the failure. */
internal val emitNullOnError: suspend FlowCollector<Any?>.(Throwable) -> Unit = {
    emit(null)
}

/** Flow error handler that resets the given state. */
internal fun resetOnError(state: ResettableState): suspend FlowCollector<Any?>.(Throwable) -> Unit = {
    state.reset()
}

/** Suspends until the press is released; the flag is not used. */
internal val awaitReleaseOnPress: suspend PressScope.(Boolean) -> Unit = {
    awaitRelease()
}
