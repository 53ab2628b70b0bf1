/*
 * Stands for the explore destination: a field-less singleton key that builds its serializer lazily
 * and returns the cached one afterwards.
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
public final class ExploreRoute implements NavKey {
    public static final ExploreRoute INSTANCE = new ExploreRoute();
    /**
     * The supplier runs only on first access; under PUBLICATION mode, concurrent first callers all
     * receive the same published serializer.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(15));

    public final boolean equals(Object obj) {
        if (obj instanceof ExploreRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Explore";
    }

    public final int hashCode() {
        // All instances are equal, so one fixed hash keeps hashCode consistent with equals.
        return 213408906;
    }
}
