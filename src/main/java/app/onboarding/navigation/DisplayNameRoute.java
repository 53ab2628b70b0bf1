package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route used through INSTANCE; every instance equals every other.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class DisplayNameRoute implements NavEventHolder {
    public static final DisplayNameRoute INSTANCE = new DisplayNameRoute();
    /**
     * Read by serializer(), which casts it to Lazy and its value to KSerializer.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(2));

    public final boolean equals(Object obj) {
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

    /**
     * Constant, matching the type-only equals above.
     */
    public final int hashCode() {
        return -748552547;
    }
}
