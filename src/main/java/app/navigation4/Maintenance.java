package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.common.Lazy;
import app.common.LazyThreadSafetyMode;
import app.navigation3.RouteSupplier;
import navigation.NavEventHolder;
import serialization.KSerializer;
import serialization.Serializable;

/**
 * Stateless singleton route: every Maintenance compares equal, so any second instance still
 * matches INSTANCE.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class Maintenance implements NavEventHolder {
    public static final Maintenance INSTANCE;
    public static final Object serializerLazy;

    static {
        Maintenance maintenanceObj = new Maintenance();
        INSTANCE = maintenanceObj;
        // serializer() casts this value to Lazy and reads it on every call.
        serializerLazy = com.bumptech.glide.f_2.t(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier(21));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Maintenance;
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which treats all instances as
        // one.
        return 1915715978;
    }

    @Override
    public String toString() {
        return "Maintenance";
    }

    public final KSerializer serializer() {
        Lazy lazy = (Lazy) serializerLazy;
        Object obj = lazy.getValue();
        return (KSerializer) obj;
    }
}
