package app.navigation4;

import serialization.KSerializer;

public final class ExploreRouteSerializers {
    public final KSerializer serializer() {
        // Returns the shared ShortsNavKeySerializer.instance; nothing is built per call.
        return ShortsNavKeySerializer.instance;
    }
}
