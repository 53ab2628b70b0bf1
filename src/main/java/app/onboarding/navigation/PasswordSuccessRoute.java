package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route used through INSTANCE; every instance equals every other one.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class PasswordSuccessRoute implements NavEventHolder {
    public static final PasswordSuccessRoute INSTANCE = new PasswordSuccessRoute();
    /**
     * serializer() casts this to Lazy and its value to KSerializer, so it must hold both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(6));

    public final boolean equals(Object obj) {
        if (obj instanceof PasswordSuccessRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "PasswordSuccess";
    }

    /**
     * Constant, consistent with the type-only equals.
     */
    public final int hashCode() {
        return 1203476760;
    }
}
