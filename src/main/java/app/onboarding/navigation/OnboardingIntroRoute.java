/*
 * Names the onboarding intro destination as a stateless singleton key whose serializer comes from
 * a lazy holder filled on first use.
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
public final class OnboardingIntroRoute implements NavKey {
    public static final OnboardingIntroRoute INSTANCE = new OnboardingIntroRoute();
    /**
     * Stored as Object; serializer() casts it to Lazy and its value to KSerializer, and
     * PUBLICATION mode shares one result.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(4));

    public final boolean equals(Object obj) {
        // Equal to every OnboardingIntroRoute, and unequal to null and to other types.
        if (obj instanceof OnboardingIntroRoute) {
            return true;
        }
        return false;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate$delegate).getValue();
    }

    public final String toString() {
        return "OnboardingIntro";
    }

    public final int hashCode() {
        return -394172095;
    }
}
