package app.navigation4;

import kotlinx.serialization.KSerializer;

public final class SignInRouteSerializers {
    public final KSerializer serializer() {
        // Returns the serializer of MsNowShows each call; nothing is built.
        return MsNowShows.Companion.serializer();
    }
}
