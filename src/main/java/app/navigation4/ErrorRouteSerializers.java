package app.navigation4;

import serialization.KSerializer;

public final class ErrorRouteSerializers {
    public final KSerializer serializer() {
        // Returns the shared PodCastsNavKeySerializer.INSTANCE on every call.
        return PodCastsNavKeySerializer.INSTANCE;
    }
}
