/*
 * Supplies a serializer() returning the INSTANCE field of ForgotPasswordEmailSerializer.
 */
package app.onboarding.navigation;

import kotlinx.serialization.KSerializer;

public final class BillingRouteSerializers {
    public final KSerializer serializer() {
        return ForgotPasswordEmailSerializer.INSTANCE;
    }
}
