package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route in NavRouteRegistry.routes, where all its instances count as one.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class ExploreRoute implements NavEventHolder {
    public static final ExploreRoute INSTANCE = new ExploreRoute();
    /**
     * serializer() casts this to Lazy and then to KSerializer.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(15));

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

    /**
     * Constant, matching the type-only equals.
     */
    public final int hashCode() {
        return 213408906;
    }
}
