/*
 * Bundles the arguments for an Apple sign-in. The identity token, device id, device name and
 * platform must be passed to the constructor. Every other field defaults to Absent and is left out
 * unless a caller sets it.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class AppleSignInInput(
  val identityToken: String,
  val email: Optional<String?> = Absent,
  val userId: Optional<String?> = Absent,
  val emailConsent: Optional<Boolean?> = Absent,
  val firstName: Optional<String?> = Absent,
  val deviceId: String,
  val deviceName: String,
  val platform: EntitlementDevice,
  val bangoId: Optional<String?> = Absent,
  val campaign: Optional<String?> = Absent,
  val campaignSource: Optional<String?> = Absent,
  val campaignMedium: Optional<String?> = Absent
)
