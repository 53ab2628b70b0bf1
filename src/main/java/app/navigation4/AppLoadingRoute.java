/*
 * Defines the app-loading navigation key as a single stateless object whose serializer is built
 * lazily on first use and then reused.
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
public final class AppLoadingRoute implements NavKey {
    public static final AppLoadingRoute INSTANCE = new AppLoadingRoute();
    /**
     * PUBLICATION mode lets concurrent first calls each run the supplier, but only one result is
     * published for all later reads.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(11));

    public final boolean equals(Object obj) {
        if (obj instanceof AppLoadingRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "AppLoading";
    }

    public final int hashCode() {
        // Fixed because every instance is equal, which keeps hashCode consistent with equals.
        return 827969156;
    }
}
