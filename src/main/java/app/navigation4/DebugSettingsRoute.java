package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route with a shared INSTANCE; all instances are equal to one another.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class DebugSettingsRoute implements NavEventHolder {
    public static final DebugSettingsRoute INSTANCE = new DebugSettingsRoute();
    /**
     * Must hold a Lazy whose value is a KSerializer; serializer() casts it to both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(14));

    public final boolean equals(Object obj) {
        if (obj instanceof DebugSettingsRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "DebugSettings";
    }

    /**
     * Constant hash, matching the type-only equals.
     */
    public final int hashCode() {
        return 1805549645;
    }
}
