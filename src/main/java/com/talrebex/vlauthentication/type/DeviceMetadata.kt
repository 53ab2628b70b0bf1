package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * Device metadata
 */
data class DeviceMetadata(
  /**
   * Manufacturer Name
   */
  val manufacturerName: Optional<String?> = Optional.Absent,
  /**
   * Model Name
   */
  val modelName: Optional<String?> = Optional.Absent,
  /**
   * OS Name
   */
  val osName: Optional<String?> = Optional.Absent,
  /**
   * OS Version
   */
  val osVersion: Optional<String?> = Optional.Absent,
  /**
   * Manufacturing Year
   */
  val manufacturingYear: Optional<String?> = Optional.Absent,
  /**
   * Serial Number
   */
  val serialNumber: Optional<String?> = Optional.Absent
)
