package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * An input object that encapsulates the inputs which are required to sign in as an anonymous user.
 */
data class SignInAnonymousInput(
  val countryisocode: G<String?> = E_2.a,
  val postalcode: G<String?> = E_2.a,
  val deviceId: G<String?> = E_2.a
)
