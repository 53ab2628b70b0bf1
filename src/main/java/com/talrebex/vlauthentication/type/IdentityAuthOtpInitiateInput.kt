package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * deviceName is the only plain field without a default, so it must always be given; every other
 * field defaults to E_2.a.
 */
data class IdentityAuthOtpInitiateInput(
  /**
   * User email address
   */
  val email: G<String?> = E_2.a,
  /**
   * User phone number
   */
  val phoneNumber: G<String?> = E_2.a,
  /**
   * User email consent
   */
  val emailConsent: G<Boolean?> = E_2.a,
  /**
   * Flag for enable subscription component
   */
  val subscriptionFlow: G<Boolean?> = E_2.a,
  /**
   * Flag for enable TvE component
   */
  val tveFlow: G<Boolean?> = E_2.a,
  /**
   * TvE Code
   */
  val tveCode: G<String?> = E_2.a,
  /**
   * Device name
   */
  val deviceName: String,
  /**
   * Device metadata
   */
  val deviceMetadata: G<DeviceMetadata?> = E_2.a
)
