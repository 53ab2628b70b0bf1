package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route; all instances are equal, so use INSTANCE.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class SelectHostRoute implements NavEventHolder {
    public static final SelectHostRoute INSTANCE = new SelectHostRoute();
    /**
     * Must hold a Lazy yielding a KSerializer, since serializer() casts it to both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(7));

    public final boolean equals(Object obj) {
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

    /**
     * Constant hash, matching the type-only equals.
     */
    public final int hashCode() {
        return -1181560172;
    }
}
