package app.navigation4;

import serialization.KSerializer;

public final class WatchRouteSerializers {
    public final KSerializer serializer() {
        // Returns the shared AmasNavKeySerializer.instance on every call.
        return AmasNavKeySerializer.instance;
    }
}
