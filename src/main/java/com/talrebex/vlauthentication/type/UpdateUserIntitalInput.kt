package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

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
        val name: Optional<String?> = Optional.Absent,
        val phoneNumber: Optional<String?> = Optional.Absent,
        val email: Optional<String?> = Optional.Absent,
        val emailConsent: Optional<Boolean?> = Optional.Absent,
        val whatsappConsent: Optional<Boolean?> = Optional.Absent,
        val alertPersonalization: Optional<AlertPersonalizationInput?> = Optional.Absent,
        val contentPersonalization: Optional<ContentPersonalizationInput?> = Optional.Absent,
        val addContentPersonalization: Optional<ContentPersonalizationInput?> = Optional.Absent,
        val removeContentPersonalization: Optional<ContentPersonalizationInput?> = Optional.Absent,
        val vppaCompliance: Optional<Boolean?> = Optional.Absent,
        val hba: Optional<HbaInput?> = Optional.Absent,
        val parentalControl: Optional<ParentalControlInput?> = Optional.Absent,
        val isContentPersonalizationViewed: Optional<Boolean?> = Optional.Absent
)
