package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route with one shared INSTANCE; any two instances of it compare equal.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class SignInOrCreateRoute implements NavEventHolder {
    public static final SignInOrCreateRoute INSTANCE = new SignInOrCreateRoute();
    /**
     * Must hold a Lazy that yields a KSerializer, because serializer() casts it to both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(8));

    public final boolean equals(Object obj) {
        if (obj instanceof SignInOrCreateRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "SignInOrCreate";
    }

    /**
     * Constant hash, consistent with the type-only equals.
     */
    public final int hashCode() {
        return -493683599;
    }
}
