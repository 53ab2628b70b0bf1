package app.navigation4;

import kotlinx.serialization.KSerializer;

public final class ForYouRouteSerializers {
    public final KSerializer serializer() {
        // Returns the serializer of Header1NavKey on every call.
        return Header1NavKey.Companion.serializer();
    }
}
