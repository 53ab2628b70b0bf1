/*
 * Serves as the select-host onboarding destination: a field-less singleton key with a serializer
 * made lazily and then shared.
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
public final class SelectHostRoute implements NavKey {
    public static final SelectHostRoute INSTANCE = new SelectHostRoute();
    /**
     * Lazy in PUBLICATION mode, so the supplier is not run at class load, and racing first calls
     * settle on one value.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(7));

    public final boolean equals(Object obj) {
        // Type alone decides equality; null is never equal.
        if (obj instanceof SelectHostRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "SelectHost";
    }

    public final int hashCode() {
        return -1181560172;
    }
}
