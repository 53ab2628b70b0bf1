package app.navigation4;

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
public final class ForceUpdateRoute implements NavEventHolder {
    public static final ForceUpdateRoute INSTANCE = new ForceUpdateRoute();
    /**
     * Must hold a Lazy whose value is a KSerializer, since serializer() casts it to both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(17));

    public final boolean equals(Object obj) {
        if (obj instanceof ForceUpdateRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "ForceUpdate";
    }

    /**
     * Constant, in line with the type-only equals.
     */
    public final int hashCode() {
        return 1191191051;
    }
}
