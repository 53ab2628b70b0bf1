/*
 * Handles three kinds of events on a pair of shared Compose states, picked by the id given at
 * construction. Id 0 turns the visible flag on once the kind flag is true. Id 1 fills a lazy list
 * with a fixed set of sample service errors, whose rows are given the same two states. Any other
 * id stores a string in the first state and clears the second to null.
 */
package app.webview

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.dispatch.ListIndexer
import app.compose.LazyListItemContent
import error.BaseException
import error.ServiceException
import kotlin.jvm.functions.Function1

/**
 * The same two MutableState fields hold Booleans for id 0 but a String and null for the else
 * branch, so each instance must get states of the type its id expects.
 */
class HeightAnimationListener(
    private val kind: MutableState<Any?>,
    private val visible: MutableState<Any?>,
    private val id: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // This branch only ever sets visible to true and never resets it.
                if (kind.value as Boolean && !(visible.value as Boolean)) {
                    visible.value = true
                }
            }
            1 -> {
                val scope = p1 as LazyListScope
                // Four fixed errors, each built with a new Throwable; only the first has true as
                // its last argument.
                val list = listOf<BaseException>(
                    ServiceException("500", "500", "Internal Server Error",
                        "Server is offline", Throwable(), true),
                    ServiceException("SUBSCRIPTION_ALREADY_EXIST", "dc2b402e-c2fe-4f58-872f-6f03f8192881",
                        "Subscription already exist", "Internal service error", Throwable(), false),
                    ServiceException("INVALID_RATEPLAN", "0a67c3cf-7b87-40d0-b610-838f6d52a7eb", "Invalid rate plan",
                        "Internal service error", Throwable(), false),
                    ServiceException("ERROR_DECRYPTION_FAILED", "f6a82349-7264-4ba0-a0c0-86765ca6250b",
                        "Receipt data decryption failed", "Internal service error", Throwable(), false),
                )
                // A null key means items are keyed by position; ListIndexer supplies the content
                // type, and the composable lambda renders each row from the same list and states.
                scope.items(
                    list.size, null, ListIndexer(list, 2),
                    composableLambdaInstance(802480018, true, LazyListItemContent(list, kind, visible, 0)),
                )
            }
            else -> {
                // An argument that is not a String throws ClassCastException here, before visible
                // is cleared.
                kind.value = p1 as String
                visible.value = null
            }
        }
    }
}
