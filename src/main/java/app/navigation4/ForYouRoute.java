package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route in NavRouteRegistry.routes; every instance equals every other.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class ForYouRoute implements NavEventHolder {
    public static final ForYouRoute INSTANCE = new ForYouRoute();
    /**
     * Read by serializer(), which casts it to Lazy and its value to KSerializer.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(16));

    public final boolean equals(Object obj) {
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

    /**
     * Fixed hash, consistent with equals.
     */
    public final int hashCode() {
        return 27242943;
    }
}
