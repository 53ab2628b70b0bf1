/*
 * Serves as the for-you destination key, a stateless singleton whose serializer is created lazily
 * and then shared.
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
public final class ForYouRoute implements NavKey {
    public static final ForYouRoute INSTANCE = new ForYouRoute();
    /**
     * Lazy with PUBLICATION mode: if threads race on first access the supplier may run more than
     * once, but one value wins.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(16));

    public final boolean equals(Object obj) {
        // Any ForYouRoute is equal to any other; null fails the instanceof test.
        if (obj instanceof ForYouRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "ForYou";
    }

    public final int hashCode() {
        return 27242943;
    }
}
