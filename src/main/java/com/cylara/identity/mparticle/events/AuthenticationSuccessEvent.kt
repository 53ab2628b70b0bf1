/*
 * Builds the analytics event recorded after a successful sign-in as two string maps.
 * attributeChanges gives user-attribute updates keyed by MParticleUserAttribute names, and toMap
 * gives the event's own properties. Both read the same constructor values, so product, profile,
 * sign-in type and registration referrer agree between the two maps. The VPPA opt-in attributes
 * are added only when vppaOptIn is true; otherwise they are left out, not set to false.
 */
package com.cylara.identity.mparticle.events

import com.cylara.identity.IDMContext
import com.cylara.identity.Platform
import com.cylara.identity.mparticle.EventType
import com.cylara.identity.mparticle.MParticleUserAttribute.*
import com.cylara.identity.mparticle.helpers.getAsEventAuthentication
import com.cylara.identity.mparticle.helpers.getAsEventBoolean
import com.cylara.identity.mparticle.params.AuthenticationEventParams
import com.cylara.identity.mparticle.params.SignInType
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * This event represents the user when authenticating successfully
 */
internal class AuthenticationSuccessEvent(
    private val sdkContext: IDMContext,
    private val authParams: AuthenticationEventParams,
    private val firstVisit: Boolean,
    private val firstVisitDate: Instant,
    private val signInType: SignInType,
    private val isAuthenticated: Boolean,
    private val vppaOptIn: Boolean
) : EventWithAttributeChange {

    /**
     * Taken once, when the event is built, so every call to attributeChanges reports the same
     * opt-in date, not the time of the call.
     */
    private val authenticationDate = Clock.System.now().toString()
    /**
     * listOfNotNull drops each pair whose takeIf gave null. With vppaOptIn false the map holds
     * four entries: product, profile, sign-in type and referrer. With it true it holds eight, and
     * UserVPPAOptIn can only carry getAsEventBoolean(true).
     */
    override fun attributeChanges(): Map<String, String> = listOfNotNull(
        UserProduct.attributeName to sdkContext.product,
        UserProfile.attributeName to getAsEventAuthentication(isAuthenticated),
        UserSignInType.attributeName to signInType.name,
        UserRegistrationReferrer.attributeName to authParams.registrationReferrer,
        (UserVPPAOptIn.attributeName to getAsEventBoolean(vppaOptIn)).takeIf { vppaOptIn },
        (UserVPPAOptInDate.attributeName to authenticationDate).takeIf { vppaOptIn },
        (UserVPPAOptInProduct.attributeName to sdkContext.product).takeIf { vppaOptIn },
        (UserVPPAOptInPlatform.attributeName to Platform.name()).takeIf { vppaOptIn },
    ).toMap()

    /**
     * Name and type are getters that return the same constants on every access.
     */
    override val name: String
        get() = "NBC Authentication Success"
    override val type: EventType
        get() = EventType.UserPreference

    /**
     * mapOf always yields all eleven properties. The first visit date comes from the caller,
     * unlike the authentication date made in this class, and no VPPA data is sent here.
     */
    override fun toMap(): Map<String, String> = mapOf(
        "First Visit" to getAsEventBoolean(firstVisit),
        "Platform" to Platform.name(),
        "Product" to sdkContext.product,
        "Page Name" to authParams.pageName.eventName,
        "Page Type" to authParams.pageName.pageType.eventName,
        "Profile" to getAsEventAuthentication(isAuthenticated),
        "Open Type" to authParams.openType.eventName,
        "Referring Page" to authParams.referringPage,
        "Sign In Type" to signInType.name,
        "Registration Referrer" to authParams.registrationReferrer,
        "First Visit Date" to firstVisitDate.toString()
    )
}
