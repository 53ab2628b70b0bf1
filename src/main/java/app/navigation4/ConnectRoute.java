/*
 * Represents the connect destination as a stateless NavKey singleton whose serializer is resolved
 * lazily once and then cached.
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
public final class ConnectRoute implements NavKey {
    public static final ConnectRoute INSTANCE = new ConnectRoute();
    /**
     * Read through serializer(); PUBLICATION mode may run the supplier more than once under
     * contention but keeps only one published result.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(13));

    public final boolean equals(Object obj) {
        if (obj instanceof ConnectRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Connect";
    }

    public final int hashCode() {
        // A constant hash suits a class whose instances are all equal.
        return -1821058335;
    }
}
