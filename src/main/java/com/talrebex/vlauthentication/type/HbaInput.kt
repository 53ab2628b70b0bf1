package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * Every field defaults to E_2.a, so an instance can be built with no arguments.
 */
data class HbaInput(
  /**
   * Whether HBA is enabled
   */
  val enabled: G<Boolean?> = E_2.a,
  /**
   * Latitude
   */
  val latitude: G<Double?> = E_2.a,
  /**
   * Longitude
   */
  val longitude: G<Double?> = E_2.a
)
