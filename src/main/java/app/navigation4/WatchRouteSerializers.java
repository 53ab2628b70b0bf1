package app.navigation4;

import kotlinx.serialization.KSerializer;

public final class WatchRouteSerializers {
    public final KSerializer serializer() {
        // Returns the serializer of AmasNavKey on every call.
        return AmasNavKey.Companion.serializer();
    }
}
