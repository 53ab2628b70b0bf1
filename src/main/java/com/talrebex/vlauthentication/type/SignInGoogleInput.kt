package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent as AbsentInput
import com.apollographql.apollo3.api.Optional as OptionalInput

/**
 * Unlike the Facebook input, deviceId is required and follows a defaulted parameter, so positional
 * calls must also pass emailConsent.
 */
data class SignInGoogleInput(
  val googleToken: String,
  val emailConsent: OptionalInput<Boolean?> = AbsentInput,
  val deviceId: String,
  val deviceName: OptionalInput<String?> = AbsentInput,
  val platform: OptionalInput<EntitlementDevice?> = AbsentInput,
  val bangoId: OptionalInput<String?> = AbsentInput,
  val campaign: OptionalInput<String?> = AbsentInput,
  val campaignSource: OptionalInput<String?> = AbsentInput,
  val campaignMedium: OptionalInput<String?> = AbsentInput
)
