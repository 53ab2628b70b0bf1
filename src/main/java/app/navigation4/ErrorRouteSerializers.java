/*
 * Supplies a serializer() returning the INSTANCE field of PodCastsNavKeySerializer.
 */
package app.navigation4;

import kotlinx.serialization.KSerializer;

public final class ErrorRouteSerializers {
    public final KSerializer serializer() {
        return PodCastsNavKeySerializer.INSTANCE;
    }
}
