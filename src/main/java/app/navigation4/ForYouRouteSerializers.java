package app.navigation4;

import serialization.KSerializer;

public final class ForYouRouteSerializers {
    public final KSerializer serializer() {
        // Returns the shared Header1NavKeySerializer.instance on every call.
        return Header1NavKeySerializer.instance;
    }
}
