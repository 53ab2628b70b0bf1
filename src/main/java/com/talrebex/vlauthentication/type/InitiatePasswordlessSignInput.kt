package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * An input object that encapsulates the information which is required to send OTP to the user.
 */
data class InitiatePasswordlessSignInput(
  val phoneNumber: G<String?> = Optional.Absent,
  val email: G<String?> = Optional.Absent,
  val deviceId: G<String?> = Optional.Absent,
  val deviceName: G<String?> = Optional.Absent,
  val platform: G<EntitlementDevice?> = Optional.Absent
)
