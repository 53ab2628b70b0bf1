/*
 * Models the initialization-error destination as a field-less singleton key; its serializer is
 * produced lazily on demand and cached for later calls.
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
public final class InitializationErrorRoute implements NavKey {
    public static final InitializationErrorRoute INSTANCE = new InitializationErrorRoute();
    /**
     * PUBLICATION mode tolerates concurrent first reads running the supplier twice while still
     * returning one shared serializer afterwards.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(19));

    public final boolean equals(Object obj) {
        // Only the type is checked, since the class holds no state to compare.
        if (obj instanceof InitializationErrorRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "InitializationError";
    }

    public final int hashCode() {
        return 1406989503;
    }
}
