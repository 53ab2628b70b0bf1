/*
 * A Lazy that is already initialized and always yields null; toString returns the text null to
 * match that value.
 */
package app.common;

import java.io.Serializable;

public final class NullValue implements Lazy, Serializable {
    @Override
    public final Object getValue() { return null; }

    @Override
    public final boolean isInitialized() { return true; }

    @Override
    public final String toString() { return "null"; }
}
