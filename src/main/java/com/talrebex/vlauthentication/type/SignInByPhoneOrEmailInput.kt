package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * An input object that encapsulates the information which is required to sign-in the user.
 */
data class SignInByPhoneOrEmailInput(
  val key: G<String?> = Optional.Absent,
  val otpValue: String,
  val emailConsent: G<Boolean?> = Optional.Absent,
  val deviceId: G<String?> = Optional.Absent,
  val deviceName: G<String?> = Optional.Absent,
  val platform: G<EntitlementDevice?> = Optional.Absent,
  val bangoId: G<String?> = Optional.Absent,
  val campaign: G<String?> = Optional.Absent,
  val campaignSource: G<String?> = Optional.Absent,
  val campaignMedium: G<String?> = Optional.Absent
)
