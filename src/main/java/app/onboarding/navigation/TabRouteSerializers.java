package app.onboarding.navigation;

import kotlinx.serialization.KSerializer;

public final class TabRouteSerializers {
    /**
     * Returns the shared serializer of CreateAccount each call; nothing is built.
     */
    public final KSerializer serializer() {
        return CreateAccount.Companion.serializer();
    }
}
