package app.shorts2

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a two-argument function; instances compare equal by that function.
 */
class FunctionDelegateWrapper(
    private val function: Function2<*, *, *>
) : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both use the wrapped function, keeping them consistent in hash-based
     * collections.
     */
    override fun equals(other: Any?) = other is FunctionDelegateWrapper &&
            getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
