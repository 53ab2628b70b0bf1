/*
 * A serializable navigation key with one shared instance, INSTANCE, and no state. equals accepts
 * any KillSwitch, which agrees with the fixed hashCode, so a separately created copy still
 * matches. serializer() reads a lazy built in the static block with PUBLICATION mode. Concurrent
 * first calls may each run the RouteSupplier, but all receive the first stored serializer.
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
public final class KillSwitch implements NavKey {
    public static final KillSwitch INSTANCE;
    public static final Object serializerLazy;

    static {
        KillSwitch killSwitchObj = new KillSwitch();
        INSTANCE = killSwitchObj;
        serializerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(20));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof KillSwitch;
    }

    @Override
    public int hashCode() {
        return 2097981147;
    }

    @Override
    public String toString() {
        return "KillSwitch";
    }

    public final KSerializer serializer() {
        Lazy lazy = (Lazy) serializerLazy;
        Object obj = lazy.getValue();
        return (KSerializer) obj;
    }
}
