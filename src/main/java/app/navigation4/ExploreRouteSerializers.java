package app.navigation4;

import kotlinx.serialization.KSerializer;

public final class ExploreRouteSerializers {
    public final KSerializer serializer() {
        // Returns the serializer of ShortsNavKey; nothing is built per call.
        return ShortsNavKey.Companion.serializer();
    }
}
