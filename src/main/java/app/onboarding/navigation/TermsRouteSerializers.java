package app.onboarding.navigation;

import kotlinx.serialization.KSerializer;

public final class TermsRouteSerializers {
    /**
     * Returns the one shared serializer of NewPassword on every call.
     */
    public final KSerializer serializer() {
        return NewPassword.Companion.serializer();
    }
}
