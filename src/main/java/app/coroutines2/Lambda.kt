/*
 * Base for restricted suspend lambdas: it keeps the arity for the function interface and, while no
 * completion is attached, renders as a lambda rather than a continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class Lambda(override val arity: Int, completion: Continuation<Any?>?) :
    RestrictedContinuationImpl(completion),
    FunctionBase<Any?> {


    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
