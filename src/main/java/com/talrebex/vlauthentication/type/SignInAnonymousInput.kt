package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * An input object that encapsulates the inputs which are required to sign in as an anonymous user.
 */
data class SignInAnonymousInput(
  val countryisocode: G<String?> = Optional.Absent,
  val postalcode: G<String?> = Optional.Absent,
  val deviceId: G<String?> = Optional.Absent
)
