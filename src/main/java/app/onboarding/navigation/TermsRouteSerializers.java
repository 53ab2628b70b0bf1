package app.onboarding.navigation;

import serialization.KSerializer;

public final class TermsRouteSerializers {
    /**
     * Returns the one shared NewPasswordSerializer.INSTANCE on every call.
     */
    public final KSerializer serializer() {
        return NewPasswordSerializer.INSTANCE;
    }
}
