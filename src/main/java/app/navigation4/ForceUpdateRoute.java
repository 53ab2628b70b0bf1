/*
 * Represents the force-update destination as a stateless NavKey singleton; serializer() reads a
 * lazily built serializer held in a static field.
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
public final class ForceUpdateRoute implements NavKey {
    public static final ForceUpdateRoute INSTANCE = new ForceUpdateRoute();
    /**
     * Built on the first serializer() call, not at class load; PUBLICATION mode publishes a single
     * result to all threads.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(17));

    public final boolean equals(Object obj) {
        if (obj instanceof ForceUpdateRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "ForceUpdate";
    }

    public final int hashCode() {
        // Fixed hash, matching equals, which ignores everything but the type.
        return 1191191051;
    }
}
