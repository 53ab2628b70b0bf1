package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route kept as one shared INSTANCE; equality depends on type alone.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class SubscriptionRoute implements NavEventHolder {
    public static final SubscriptionRoute INSTANCE = new SubscriptionRoute();
    /**
     * serializer() casts this to Lazy and then to KSerializer, so both casts must hold.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(9));

    public final boolean equals(Object obj) {
        if (obj instanceof SubscriptionRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Subscription";
    }

    /**
     * Fixed value keeps the hash consistent with equals.
     */
    public final int hashCode() {
        return 1306867437;
    }
}
