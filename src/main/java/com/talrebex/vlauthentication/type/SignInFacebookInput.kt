package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent as AbsentInput
import com.apollographql.apollo3.api.Optional as OptionalInput

/**
 * Only facebookToken is required; every other field defaults to AbsentInput.instance, so callers
 * construct it with named arguments and set just what they have.
 */
data class SignInFacebookInput(
  val facebookToken: String,
  val emailConsent: OptionalInput<Boolean?> = AbsentInput,
  val deviceId: OptionalInput<String?> = AbsentInput,
  val deviceName: OptionalInput<String?> = AbsentInput,
  val platform: OptionalInput<EntitlementDevice?> = AbsentInput,
  val campaign: OptionalInput<String?> = AbsentInput,
  val campaignSource: OptionalInput<String?> = AbsentInput,
  val campaignMedium: OptionalInput<String?> = AbsentInput,
  val ad: OptionalInput<String?> = AbsentInput,
  val ad_set: OptionalInput<String?> = AbsentInput,
  val bangoId: OptionalInput<String?> = AbsentInput
)
