/*
 * Provides a second object with the same signature as the first factory, likewise calling the
 * SemaphoreSegment constructor from a numeric id and a predecessor segment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package Eo

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

/** Second function reference to the top-level `createSegment`, used as a segment factory. */
object SemaphoreSegmentFactory2 : FunctionReferenceImpl(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1), (Any?, Any?) -> Any? {
        override fun invoke(p1: Any?, p2: Any?): Any? {
            // The id is widened to Long; a null or mistyped p2 fails its cast, and the last
            // argument is always 0.
            return SemaphoreSegment(
                (p1 as Number).toLong(),
                p2 as SemaphoreSegment,
                0
            )
        }
    }
