package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * Input for updating user profile.
 *
 * @param userId user identifier.
 * @param name updating user name.
 * @param phoneNumber updating phoneNumber.
 * @param email updating Email.
 * @param emailConsent whether the user wants to receive recommendations and news.
 * @param whatsappConsent Whether the user wants to receive whatsapp notification.
 * @param alertPersonalization Whether the user wants to select alerts.
 * @param contentPersonalization Object containing information about the users teams, players and preferred categories for content.
 * @param addContentPersonalization Object containing information about the users teams, players and preferred categories for content.
 * @param removeContentPersonalization Object containing information about the users teams, players and preferred categories for content.
 * @param vppaCompliance Whether the user wants to sign off for VPPA compliance.
 * @param hba Whether the user wants to sign off for HBA compliance.
 * @param parentalControl Parental control settings
 * @param isContentPersonalizationViewed whether the content personalization was viewed
 */
data class UpdateUserIntitalInput(
        val userId: String,
        val name: G<String?> = E_2.a,
        val phoneNumber: G<String?> = E_2.a,
        val email: G<String?> = E_2.a,
        val emailConsent: G<Boolean?> = E_2.a,
        val whatsappConsent: G<Boolean?> = E_2.a,
        val alertPersonalization: G<AlertPersonalizationInput?> = E_2.a,
        val contentPersonalization: G<ContentPersonalizationInput?> = E_2.a,
        val addContentPersonalization: G<ContentPersonalizationInput?> = E_2.a,
        val removeContentPersonalization: G<ContentPersonalizationInput?> = E_2.a,
        val vppaCompliance: G<Boolean?> = E_2.a,
        val hba: G<Boolean?> = E_2.a,
        val parentalControl: G<ParentalControlInput?> = E_2.a,
        val isContentPersonalizationViewed: G<Boolean?> = E_2.a
)
