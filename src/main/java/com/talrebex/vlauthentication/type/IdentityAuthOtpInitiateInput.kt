package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * deviceName is the only plain field without a default, so it must always be given; every other
 * field defaults to E_2.a.
 */
data class IdentityAuthOtpInitiateInput(
  /**
   * User email address
   */
  val email: G<String?> = Optional.Absent,
  /**
   * User phone number
   */
  val phoneNumber: G<String?> = Optional.Absent,
  /**
   * User email consent
   */
  val emailConsent: G<Boolean?> = Optional.Absent,
  /**
   * Flag for enable subscription component
   */
  val subscriptionFlow: G<Boolean?> = Optional.Absent,
  /**
   * Flag for enable TvE component
   */
  val tveFlow: G<Boolean?> = Optional.Absent,
  /**
   * TvE Code
   */
  val tveCode: G<String?> = Optional.Absent,
  /**
   * Device name
   */
  val deviceName: String,
  /**
   * Device metadata
   */
  val deviceMetadata: G<DeviceMetadata?> = Optional.Absent
)
