/*
 * Wraps another supplier and reshapes its value according to mode. Mode 0 treats the value as a
 * MemberScope and unwraps a ScopeWrapper to the scope inside it. Any other mode copies the value
 * into a list through ListUtils.
 */
package app.scope;

import collections.ListUtils;

import kotlin.jvm.functions.Function0;

public final class LazyTransformSupplier implements Function0 {
    public final int mode;
    public final Function0 supplier;

    public LazyTransformSupplier(Function0 nodeFactory, int mode) {
        this.mode = mode;
        this.supplier = nodeFactory;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // a wrapping scope is replaced by the scope it wraps
                MemberScope scope = (MemberScope) this.supplier.invoke();
                return scope instanceof ScopeWrapper ? ((ScopeWrapper) scope).getWrappedScope() : scope;
            }
            default:
                // For non-zero modes the supplier's value must be Iterable, or the cast throws
                // ClassCastException.
                return ListUtils.toList((Iterable) this.supplier.invoke());
        }
    }
}
