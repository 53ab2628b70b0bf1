package app.onboarding.navigation;

import serialization.KSerializer;

public final class TabRouteSerializers {
    /**
     * Returns the shared CreateAccountSerializer.INSTANCE each call; nothing is built.
     */
    public final KSerializer serializer() {
        return CreateAccountSerializer.INSTANCE;
    }
}
