package com.talrebex.vlauthentication.type

import optional.AbsentInput
import optional.OptionalInput

/**
 * Unlike the Facebook input, deviceId is required and follows a defaulted parameter, so positional
 * calls must also pass emailConsent.
 */
data class SignInGoogleInput(
  val googleToken: String,
  val emailConsent: OptionalInput<Boolean> = AbsentInput.instance,
  val deviceId: String,
  val deviceName: OptionalInput<String> = AbsentInput.instance,
  val platform: OptionalInput<String> = AbsentInput.instance,
  val bangoId: OptionalInput<String> = AbsentInput.instance,
  val campaign: OptionalInput<String> = AbsentInput.instance,
  val campaignSource: OptionalInput<String> = AbsentInput.instance,
  val campaignMedium: OptionalInput<String> = AbsentInput.instance
)
