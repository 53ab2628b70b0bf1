/*
 * Builds the analytics event recorded after a successful registration, as user-attribute updates
 * plus event properties. attributeChanges always sets profile to "Free", registration source to
 * "None" and email status to "Email Valid". It always sends the VPPA opt-in flag and adds its
 * date, product and platform only when the user opted in. The properties add brand and device
 * orientation, which the sign-in event lacks.
 */
package com.cylara.identity.mparticle.events

import com.cylara.identity.DeviceContext
import com.cylara.identity.IDMContext
import com.cylara.identity.Platform
import com.cylara.identity.mparticle.EventType
import com.cylara.identity.mparticle.MParticleUserAttribute.*
import com.cylara.identity.mparticle.helpers.getAsEventAuthentication
import com.cylara.identity.mparticle.helpers.getAsEventBoolean
import com.cylara.identity.mparticle.params.AuthenticationEventParams
import com.cylara.identity.mparticle.params.SignInType
import kotlinx.datetime.Clock

/**
 * This event represents the user when registering successfully
 */
internal class RegistrationSuccessEvent(
    private val sdkContext: IDMContext,
    private val firstVisit: Boolean,
    private val signInType: SignInType,
    private val deviceContext: DeviceContext,
    private val authParams: AuthenticationEventParams,
    private val isAuthenticated: Boolean,
    private val vppaOptIn: Boolean
) : EventWithAttributeChange {

    /**
     * Captured once, at construction. It is reused as the registration date attribute, the opt-in
     * date and the "Registration Date" property, so all three are identical.
     */
    private val registrationDate = Clock.System.now().toString()

    /**
     * Gives nine entries without opt-in and twelve with it. UserProfile is "Free" whatever
     * isAuthenticated is, while toMap's "Profile" follows isAuthenticated.
     */
    override fun attributeChanges(): Map<String, String> = listOfNotNull(
        UserProfile.attributeName to "Free",
        UserRegistrationDate.attributeName to registrationDate,
        UserSignInType.attributeName to signInType.name,
        UserProduct.attributeName to sdkContext.product,
        UserPlatform.attributeName to Platform.name(),
        UserRegistrationReferrer.attributeName to authParams.registrationReferrer,
        UserRegistrationSource.attributeName to "None",
        UserVPPAOptIn.attributeName to getAsEventBoolean(vppaOptIn),
        (UserVPPAOptInDate.attributeName to registrationDate).takeIf { vppaOptIn },
        (UserVPPAOptInProduct.attributeName to sdkContext.product).takeIf { vppaOptIn },
        (UserVPPAOptInPlatform.attributeName to Platform.name()).takeIf { vppaOptIn },
        UserEmailStatus.attributeName to "Email Valid"
    ).toMap()

    /**
     * Name and type are getters that return the same constants on every access.
     */
    override val name: String
        get() = "Registration Success"
    override val type: EventType
        get() = EventType.UserPreference

    /**
     * mapOf always yields all thirteen properties. Orientation uses the enum-style name of
     * deviceContext.orientation.
     */
    override fun toMap(): Map<String, String> = mapOf(
        "Page Type" to authParams.pageName.pageType.eventName,
        "Brand" to sdkContext.brand,
        "First Visit" to getAsEventBoolean(firstVisit),
        "Platform" to Platform.name(),
        "Sign In Type" to signInType.name,
        "Profile" to getAsEventAuthentication(isAuthenticated),
        "Product" to sdkContext.product,
        "Orientation" to deviceContext.orientation.name,
        "Page Name" to authParams.pageName.eventName,
        "Registration Referrer" to authParams.registrationReferrer,
        "Open Type" to authParams.openType.eventName,
        "Referring Page" to authParams.referringPage,
        "Registration Date" to registrationDate
    )
}
