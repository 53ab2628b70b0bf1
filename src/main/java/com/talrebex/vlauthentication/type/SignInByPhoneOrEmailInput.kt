package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * An input object that encapsulates the information which is required to sign-in the user.
 */
data class SignInByPhoneOrEmailInput(
  val key: G<String?> = E_2.a,
  val otpValue: String,
  val emailConsent: G<Boolean?> = E_2.a,
  val deviceId: G<String?> = E_2.a,
  val deviceName: G<String?> = E_2.a,
  val platform: G<String?> = E_2.a,
  val bangoId: G<String?> = E_2.a,
  val campaign: G<String?> = E_2.a,
  val campaignSource: G<String?> = E_2.a,
  val campaignMedium: G<String?> = E_2.a
)
