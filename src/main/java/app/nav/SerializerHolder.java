/*
 * serializer() returns ListingRouteSerializer.INSTANCE, typed as KSerializer.
 */
package app.nav;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return ListingRouteSerializer.INSTANCE;
    }
}
