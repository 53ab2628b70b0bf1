package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * An input object that encapsulates the information which is required to send OTP to the user.
 */
data class InitiatePasswordlessSignInput(
  val phoneNumber: G<String?> = E_2.a,
  val email: G<String?> = E_2.a,
  val deviceId: G<String?> = E_2.a,
  val deviceName: G<String?> = E_2.a,
  val platform: G<String?> = E_2.a
)
