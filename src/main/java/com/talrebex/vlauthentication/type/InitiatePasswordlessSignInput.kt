package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * An input object that encapsulates the information which is required to send OTP to the user.
 */
data class InitiatePasswordlessSignInput(
  val phoneNumber: Optional<String?> = Optional.Absent,
  val email: Optional<String?> = Optional.Absent,
  val deviceId: Optional<String?> = Optional.Absent,
  val deviceName: Optional<String?> = Optional.Absent,
  val platform: Optional<EntitlementDevice?> = Optional.Absent
)
