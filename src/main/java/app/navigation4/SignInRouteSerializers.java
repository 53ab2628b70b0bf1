package app.navigation4;

import serialization.KSerializer;

public final class SignInRouteSerializers {
    public final KSerializer serializer() {
        // Returns the shared ShowsSerializer.INSTANCE each call; nothing is built.
        return ShowsSerializer.INSTANCE;
    }
}
