/*
 * Represents the display-name onboarding destination as a stateless singleton NavKey, with a
 * serializer created lazily and then reused.
 */
package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.navigation3.RouteSupplier;
import androidx.navigation3.runtime.NavKey;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 1)
public final class DisplayNameRoute implements NavKey {
    public static final DisplayNameRoute INSTANCE = new DisplayNameRoute();
    /**
     * Only created when serializer() first reads it; PUBLICATION mode lets racing first reads run
     * the supplier yet publishes one value.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(2));

    public final boolean equals(Object obj) {
        // Equality is type-only since there are no fields; null returns false.
        if (obj instanceof DisplayNameRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "DisplayName";
    }

    public final int hashCode() {
        return -748552547;
    }
}
