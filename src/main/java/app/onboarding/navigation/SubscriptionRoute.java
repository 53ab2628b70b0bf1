/*
 * Represents the subscription onboarding destination as a field-less singleton key; its serializer
 * is created on first request and reused.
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
public final class SubscriptionRoute implements NavKey {
    public static final SubscriptionRoute INSTANCE = new SubscriptionRoute();
    /**
     * Read by serializer() through casts to Lazy and KSerializer; PUBLICATION mode publishes one
     * value even if threads race.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(9));

    public final boolean equals(Object obj) {
        // Any SubscriptionRoute equals any other; null and other types do not.
        if (obj instanceof SubscriptionRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Subscription";
    }

    public final int hashCode() {
        return 1306867437;
    }
}
