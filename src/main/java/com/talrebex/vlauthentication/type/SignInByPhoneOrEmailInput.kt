package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * An input object that encapsulates the information which is required to sign-in the user.
 */
data class SignInByPhoneOrEmailInput(
  val key: Optional<String?> = Optional.Absent,
  val otpValue: String,
  val emailConsent: Optional<Boolean?> = Optional.Absent,
  val deviceId: Optional<String?> = Optional.Absent,
  val deviceName: Optional<String?> = Optional.Absent,
  val platform: Optional<EntitlementDevice?> = Optional.Absent,
  val bangoId: Optional<String?> = Optional.Absent,
  val campaign: Optional<String?> = Optional.Absent,
  val campaignSource: Optional<String?> = Optional.Absent,
  val campaignMedium: Optional<String?> = Optional.Absent
)
