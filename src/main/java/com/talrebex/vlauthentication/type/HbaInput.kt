package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * Every field defaults to Optional.Absent, so an instance can be built with no arguments.
 */
data class HbaInput(
  /**
   * Whether HBA is enabled
   */
  val enabled: Optional<Boolean?> = Optional.Absent,
  /**
   * Latitude
   */
  val latitude: Optional<Double?> = Optional.Absent,
  /**
   * Longitude
   */
  val longitude: Optional<Double?> = Optional.Absent
)
