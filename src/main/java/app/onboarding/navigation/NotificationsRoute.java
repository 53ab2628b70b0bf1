/*
 * Acts as the notifications onboarding destination key: a field-less singleton that resolves its
 * serializer lazily and caches it.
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
public final class NotificationsRoute implements NavKey {
    public static final NotificationsRoute INSTANCE = new NotificationsRoute();
    /**
     * PUBLICATION mode: under contention the supplier may execute more than once, though all later
     * reads return the same published serializer.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(3));

    public final boolean equals(Object obj) {
        if (obj instanceof NotificationsRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Notifications";
    }

    public final int hashCode() {
        // Constant, because equals treats every instance alike and the hashCode contract must
        // hold.
        return 1143173400;
    }
}
