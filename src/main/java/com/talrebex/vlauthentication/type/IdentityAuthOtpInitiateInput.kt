package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * deviceName is the only plain field without a default, so it must always be given; every other
 * field defaults to Optional.Absent.
 */
data class IdentityAuthOtpInitiateInput(
  /**
   * User email address
   */
  val email: Optional<String?> = Optional.Absent,
  /**
   * User phone number
   */
  val phoneNumber: Optional<String?> = Optional.Absent,
  /**
   * User email consent
   */
  val emailConsent: Optional<Boolean?> = Optional.Absent,
  /**
   * Flag for enable subscription component
   */
  val subscriptionFlow: Optional<Boolean?> = Optional.Absent,
  /**
   * Flag for enable TvE component
   */
  val tveFlow: Optional<Boolean?> = Optional.Absent,
  /**
   * TvE Code
   */
  val tveCode: Optional<String?> = Optional.Absent,
  /**
   * Device name
   */
  val deviceName: String,
  /**
   * Device metadata
   */
  val deviceMetadata: Optional<DeviceMetadata?> = Optional.Absent
)
