package app.onboarding.navigation;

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
public final class NotificationsRoute implements NavEventHolder {
    public static final NotificationsRoute INSTANCE = new NotificationsRoute();
    /**
     * serializer() casts this to Lazy, so it must hold a Lazy whose value is a KSerializer.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(3));

    public final boolean equals(Object obj) {
        if (obj instanceof NotificationsRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "Notifications";
    }

    /**
     * Constant hash, in line with the type-only equals.
     */
    public final int hashCode() {
        return 1143173400;
    }
}
