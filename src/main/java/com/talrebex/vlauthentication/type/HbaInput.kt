package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * Every field defaults to E_2.a, so an instance can be built with no arguments.
 */
data class HbaInput(
  /**
   * Whether HBA is enabled
   */
  val enabled: G<Boolean?> = Optional.Absent,
  /**
   * Latitude
   */
  val latitude: G<Double?> = Optional.Absent,
  /**
   * Longitude
   */
  val longitude: G<Double?> = Optional.Absent
)
