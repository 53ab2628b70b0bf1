/*
 * Defines the watch tab destination as a stateless singleton key whose serializer is built lazily
 * once and then reused.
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
public final class WatchTabRoute implements NavKey {
    public static final WatchTabRoute INSTANCE = new WatchTabRoute();
    /**
     * Under PUBLICATION mode, concurrent first calls may each run the supplier, but every caller
     * ends up with one published serializer.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(27));

    public final boolean equals(Object obj) {
        if (obj instanceof WatchTabRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        // Returns "Watch" rather than the class name.
        return "Watch";
    }

    public final int hashCode() {
        return 1263089798;
    }
}
