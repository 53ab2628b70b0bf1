/*
 * Holds the values for a Google sign-in request; any optional field left unset defaults to Absent.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Both googleToken and deviceId must be supplied, because deviceId is a plain String here rather
 * than Optional as in the Facebook input.
 */
data class SignInGoogleInput(
  val googleToken: String,
  val emailConsent: Optional<Boolean?> = Absent,
  val deviceId: String,
  val deviceName: Optional<String?> = Absent,
  val platform: Optional<EntitlementDevice?> = Absent,
  val bangoId: Optional<String?> = Absent,
  val campaign: Optional<String?> = Absent,
  val campaignSource: Optional<String?> = Absent,
  val campaignMedium: Optional<String?> = Absent
)
