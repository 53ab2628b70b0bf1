/*
 * Models the sign-in-or-create destination as a stateless singleton NavKey whose serializer is
 * resolved lazily once and cached thereafter.
 */
package app.onboarding.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.navigation3.RouteSupplier;
import androidx.navigation3.runtime.NavKey;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 1)
public final class SignInOrCreateRoute implements NavKey {
    public static final SignInOrCreateRoute INSTANCE = new SignInOrCreateRoute();
    /**
     * PUBLICATION mode means concurrent first reads may each invoke the supplier, while every
     * reader still receives the single published serializer.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(8));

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

    public final int hashCode() {
        // The constant hash matches equals, which ignores all but the type.
        return -493683599;
    }
}
