/*
 * Defines the breathe navigation key as a stateless singleton carrying its own lazily created
 * serializer, reused after the first request.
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
public final class BreatheRoute implements NavKey {
    public static final BreatheRoute INSTANCE = new BreatheRoute();
    /**
     * In PUBLICATION mode, racing first reads may each invoke the supplier, yet all callers then
     * see one published value.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(12));

    public final boolean equals(Object obj) {
        // Matches any BreatheRoute, so null or another route type yields false.
        if (obj instanceof BreatheRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Breathe";
    }

    public final int hashCode() {
        return 1663608316;
    }
}
