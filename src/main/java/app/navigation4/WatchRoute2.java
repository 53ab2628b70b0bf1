package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route with a shared INSTANCE, listed in NavRouteRegistry.routes. All instances are
 * equal.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class WatchRoute2 implements NavEventHolder {
    public static final WatchRoute2 INSTANCE = new WatchRoute2();
    /**
     * serializer() casts this to Lazy and then to KSerializer.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(27));

    public final boolean equals(Object obj) {
        if (obj instanceof WatchRoute2) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    /**
     * Prints as Watch, not as the class name.
     */
    public final String toString() {
        return "Watch";
    }

    public final int hashCode() {
        return 1263089798;
    }
}
