package com.cylara.identity.mparticle

import com.cylara.identity.Platform

/**
 * Defines all the user attributes that clients
 * can send to mParticle
 */
internal enum class MParticleUserAttribute(val attributeName: String) {

    UserConverted("User Converted"),
    UserProfile("User Profile"),
    UserRegistrationDate("User Registration Date"),
    UserSignInType("User Sign In Type"),
    UserProduct("User Product"),
    UserPlatform("User Platform"),
    UserRegistrationReferrer("User Registration Referrer"),
    UserRegistrationSource("User Registration Source"),
    UserVPPAOptIn("User VPPA Opt In"),
    UserVPPAOptInDate("User VPPA Opt In Date"),
    UserVPPAOptInProduct("User VPPA Opt In Product"),
    UserVPPAOptInPlatform("User VPPA Opt In Platform"),
    UserEmailStatus("User Email Status"),

    // These attributes are only used in profile updates
    UserGender("User Gender"),
    UserFirstName("User First Name"),
    UserLastName("User Last Name"),
    UserZipCode("User Zip Code"),
    UserDOB("User DOB"),

    UserPeacockAccountTier("User Peacock Account tier"),
    UserPeacockRegistrationDate("User Peacock Registration Date"),
    UserPeacockSignInType("User Peacock Sign In Type"),
    UserPeacockRegistrationReferrer("User Peacock Registration Referrer"),
    UserPeacockRegistrationSource("User Peacock Registration Source");

    /**
     * All attributes will set default values to "None",
     * unless there are attributes that have special default values
     */
    fun defaultValue(): String = when (this) {
        // Platform.name() is read on each call, not fixed when the enum loads.
        UserPlatform -> Platform.name()
        UserConverted -> "False"
        UserProfile -> "Unauthenticated"
        // All attributes will have "None" by default
        else -> "None"
    }

    companion object {
        /**
         * UserProfile is never written by first-launch setup, even though defaultValue() still
         * returns "Unauthenticated" for it.
         */
        private val attributesWithoutDefault = setOf(
            UserProfile
        )

        /**
         * Get the default attributes that should be sent with first launch set up
         *
         * @param currentAttributes optional param with the current attributes being saved in disk.
         * Only the values that don't have an attribute present in this map will be in the returned map
         */
        fun getDefaultAttributes(currentAttributes: Map<String, String>?): Map<String, String> {
            // Attributes already in currentAttributes are skipped, matched by attributeName rather
            // than enum name. A null map skips nothing. For example, if the map holds "User
            // Converted", the result has every other defaulted attribute but not that one.
            return values()
                .filterNot { attributesWithoutDefault.contains(it) }
                .filterNot { currentAttributes?.containsKey(it.attributeName) == true }
                .associate { it.attributeName to it.defaultValue() }
        }
    }
}
