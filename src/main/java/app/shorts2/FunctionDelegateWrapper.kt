package app.shorts2

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a two-argument function; instances compare equal by that function.
 */
class FunctionDelegateWrapper(
    private val function: Function2<*, *, *>
) : FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality and hashCode both use the wrapped function, keeping them consistent in hash-based
     * collections.
     */
    override fun equals(other: Any?) = other is FunctionDelegateWrapper &&
            functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
