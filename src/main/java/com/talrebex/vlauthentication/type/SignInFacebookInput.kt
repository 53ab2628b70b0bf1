package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Only facebookToken is required; every other field defaults to Absent, so callers
 * construct it with named arguments and set just what they have.
 */
data class SignInFacebookInput(
  val facebookToken: String,
  val emailConsent: Optional<Boolean?> = Absent,
  val deviceId: Optional<String?> = Absent,
  val deviceName: Optional<String?> = Absent,
  val platform: Optional<EntitlementDevice?> = Absent,
  val campaign: Optional<String?> = Absent,
  val campaignSource: Optional<String?> = Absent,
  val campaignMedium: Optional<String?> = Absent,
  val ad: Optional<String?> = Absent,
  val ad_set: Optional<String?> = Absent,
  val bangoId: Optional<String?> = Absent
)
