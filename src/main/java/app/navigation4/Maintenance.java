/*
 * Stateless navigation key exposed through the single INSTANCE created at class load. Any two
 * Maintenance objects are equal and share one constant hash code, so equality never depends on
 * identity. Its serializer comes from a PUBLICATION-mode lazy wrapping RouteSupplier(21). The
 * supplier may run more than once under contention, yet every caller gets the first value stored.
 */
package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.navigation3.RouteSupplier;
import androidx.navigation3.runtime.NavKey;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 1)
public final class Maintenance implements NavKey {
    public static final Maintenance INSTANCE;
    public static final Object serializerLazy;

    static {
        Maintenance maintenanceObj = new Maintenance();
        INSTANCE = maintenanceObj;
        serializerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(21));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Maintenance;
    }

    @Override
    public int hashCode() {
        return 1915715978;
    }

    @Override
    public String toString() {
        return "Maintenance";
    }

    public final KSerializer serializer() {
        Lazy lazy = (Lazy) serializerLazy;
        Object obj = lazy.getValue();
        return (KSerializer) obj;
    }
}
