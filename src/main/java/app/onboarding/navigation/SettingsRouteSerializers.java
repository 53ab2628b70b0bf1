package app.onboarding.navigation;

import kotlinx.serialization.KSerializer;

public final class SettingsRouteSerializers {
    /**
     * Returns the one shared serializer of ForgotPasswordVerification on every call.
     */
    public final KSerializer serializer() {
        return ForgotPasswordVerification.Companion.serializer();
    }
}
