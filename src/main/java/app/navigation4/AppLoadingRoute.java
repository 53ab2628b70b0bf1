package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.routes.MessageIsBuildLambda;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless route used through INSTANCE; any two instances compare equal.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class AppLoadingRoute implements NavEventHolder {
    public static final AppLoadingRoute INSTANCE = new AppLoadingRoute();
    /**
     * Must hold a Lazy whose value is a KSerializer, because serializer() casts it to both.
     */
    public static final Object serializerDelegate$delegate = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new MessageIsBuildLambda(11));

    public final boolean equals(Object obj) {
        if (obj instanceof AppLoadingRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "AppLoading";
    }

    /**
     * Constant, consistent with the type-only equals.
     */
    public final int hashCode() {
        return 827969156;
    }
}
