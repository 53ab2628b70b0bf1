/*
 * Names the debug settings destination as a stateless singleton key; its serializer comes from a
 * lazy holder filled on first access.
 */
package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.navigation3.RouteSupplier;
import androidx.navigation3.runtime.NavKey;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 1)
public final class DebugSettingsRoute implements NavKey {
    public static final DebugSettingsRoute INSTANCE = new DebugSettingsRoute();
    /**
     * Typed as Object, so serializer() casts it to Lazy and the value to KSerializer; PUBLICATION
     * mode keeps one published result.
     */
    public static final Object serializerDelegate$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(14));

    public final boolean equals(Object obj) {
        // There are no fields to compare, so type alone decides equality.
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

    public final int hashCode() {
        return 1805549645;
    }
}
