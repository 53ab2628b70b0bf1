/*
 * Supplies a serializer() returning the INSTANCE field of SignInSerializer.
 */
package app.onboarding.navigation;

import kotlinx.serialization.KSerializer;

public final class AccountRouteSerializers {
    public final KSerializer serializer() {
        return SignInSerializer.INSTANCE;
    }
}
