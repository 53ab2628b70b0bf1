package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * An input object that encapsulates the inputs which are required to sign in as an anonymous user.
 */
data class SignInAnonymousInput(
  val countryisocode: Optional<String?> = Optional.Absent,
  val postalcode: Optional<String?> = Optional.Absent,
  val deviceId: Optional<String?> = Optional.Absent
)
