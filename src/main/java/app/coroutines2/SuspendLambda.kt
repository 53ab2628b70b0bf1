/*
 * Same shape as Lambda but built on ContinuationImpl, so it gains interceptor caching; toString
 * shows the lambda until a completion exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationImpl(completion),
    FunctionBase<Any?> {


    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
