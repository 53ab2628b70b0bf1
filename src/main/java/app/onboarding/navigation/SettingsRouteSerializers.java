package app.onboarding.navigation;

import serialization.KSerializer;

public final class SettingsRouteSerializers {
    /**
     * Returns the one shared ForgotPasswordVerificationSerializer.INSTANCE on every call.
     */
    public final KSerializer serializer() {
        return ForgotPasswordVerificationSerializer.INSTANCE;
    }
}
