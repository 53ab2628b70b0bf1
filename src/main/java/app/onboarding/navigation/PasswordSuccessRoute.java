/*
 * Represents the password-success destination as a stateless NavKey singleton; serializer()
 * returns a serializer built lazily and kept for reuse.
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
public final class PasswordSuccessRoute implements NavKey {
    public static final PasswordSuccessRoute INSTANCE = new PasswordSuccessRoute();
    /**
     * First access runs the supplier; with PUBLICATION mode, concurrent first accesses may each
     * run it, but only one result is kept.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(6));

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

    public final int hashCode() {
        // Fixed, since instances carry no state and all compare equal.
        return 1203476760;
    }
}
