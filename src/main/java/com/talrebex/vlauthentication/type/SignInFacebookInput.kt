package com.talrebex.vlauthentication.type

import optional.AbsentInput
import optional.OptionalInput

/**
 * Only facebookToken is required; every other field defaults to AbsentInput.instance, so callers
 * construct it with named arguments and set just what they have.
 */
data class SignInFacebookInput(
  val facebookToken: String,
  val emailConsent: OptionalInput<Boolean> = AbsentInput.instance,
  val deviceId: OptionalInput<String> = AbsentInput.instance,
  val deviceName: OptionalInput<String> = AbsentInput.instance,
  val platform: OptionalInput<String> = AbsentInput.instance,
  val campaign: OptionalInput<String> = AbsentInput.instance,
  val campaignSource: OptionalInput<String> = AbsentInput.instance,
  val campaignMedium: OptionalInput<String> = AbsentInput.instance,
  val ad: OptionalInput<String> = AbsentInput.instance,
  val ad_set: OptionalInput<String> = AbsentInput.instance,
  val bangoId: OptionalInput<String> = AbsentInput.instance
)
