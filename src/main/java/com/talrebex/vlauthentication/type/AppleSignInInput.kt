package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional as Input

/**
 * identityToken, deviceId, deviceName and platform are required. Every other field defaults to
 * Absent.
 */
data class AppleSignInInput(
  val identityToken: String,
  val email: Input<String?> = Absent,
  val userId: Input<String?> = Absent,
  val emailConsent: Input<Boolean?> = Absent,
  val firstName: Input<String?> = Absent,
  val deviceId: String,
  val deviceName: String,
  val platform: EntitlementDevice,
  val bangoId: Input<String?> = Absent,
  val campaign: Input<String?> = Absent,
  val campaignSource: Input<String?> = Absent,
  val campaignMedium: Input<String?> = Absent
)
