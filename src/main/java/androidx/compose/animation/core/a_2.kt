/*
 * Dispatches one callback to one of two animation helpers, chosen by kind. It casts its four
 * stored values and passes them on with the call argument. Kind 0 forwards an AnimationScope to
 * Animatable's runAnimation helper, and any other kind forwards a Long to InfiniteTransition's run
 * helper.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.C
import kotlin.jvm.internal.D_2
import vo.B

class a_2(
    val target: Any?,
    val state: Any?,
    val callback: Any?,
    val scope: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each cast checks only the class at run time, so a stored value of the wrong type fails with
     * ClassCastException when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // kind == 0: from Animatable.runAnimation
            0 -> `Animatable$runAnimation$2`.e(
                target as Animatable<Any?, AnimationVector>,
                state as AnimationState<Any?, AnimationVector>,
                callback as Function1<Any?, Any?>?,
                scope as C,
                p1 as AnimationScope<Any?, AnimationVector>,
            )

            // otherwise: from InfiniteTransition.run, called with the frame time
            else -> `InfiniteTransition$run$1$1`.e(
                target as MutableState<Any?>,
                state as InfiniteTransition,
                callback as D_2,
                scope as B,
                p1 as Long,
            )
        }
}
