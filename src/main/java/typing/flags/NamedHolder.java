/*
 * Holds a Descriptor for a ContextScope. toString gives the simple class name, a colon and a
 * space, then the descriptor's text.
 */
package typing.flags;

import descriptors.Descriptor;
import suppliers.ContextScope;
import suppliers.ScopeBuilder;
import suppliers.ScopeFactory;

public final class NamedHolder implements ContextScope {
    public final Descriptor descriptor;

    public NamedHolder(Descriptor descriptor, ScopeFactory status, ScopeBuilder createdAt) {
        this.descriptor = descriptor;
    }

    @Override
    public final String toString() {
        return NamedHolder.class.getSimpleName() + ": " + descriptor;
    }
}
