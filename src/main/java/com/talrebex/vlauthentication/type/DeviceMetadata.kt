package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * Device metadata
 */
data class DeviceMetadata(
  /**
   * Manufacturer Name
   */
  val manufacturerName: G<String?> = Optional.Absent,
  /**
   * Model Name
   */
  val modelName: G<String?> = Optional.Absent,
  /**
   * OS Name
   */
  val osName: G<String?> = Optional.Absent,
  /**
   * OS Version
   */
  val osVersion: G<String?> = Optional.Absent,
  /**
   * Manufacturing Year
   */
  val manufacturingYear: G<String?> = Optional.Absent,
  /**
   * Serial Number
   */
  val serialNumber: G<String?> = Optional.Absent
)
