/*
 * Exposes an object that works as a two-argument function reference to createSegment in
 * SemaphoreKt, building a SemaphoreSegment from an id and a previous segment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package Eo

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

/** Function reference to the top-level `createSegment`, used as a segment factory. */
object SemaphoreSegmentFactory : FunctionReferenceImpl(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1), (Any?, Any?) -> Any? {
        override fun invoke(p1: Any?, p2: Any?): Any? {
            // p1 must be a Number and p2 a non-null SemaphoreSegment, or the casts throw
            // ClassCastException.
            return SemaphoreSegment(
                (p1 as Number).toLong(),
                p2 as SemaphoreSegment,
                0
            )
        }
    }
