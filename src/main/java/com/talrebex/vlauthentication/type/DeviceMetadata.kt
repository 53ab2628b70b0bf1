package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * Device metadata
 */
data class DeviceMetadata(
  /**
   * Manufacturer Name
   */
  val manufacturerName: G<String?> = E_2.a,
  /**
   * Model Name
   */
  val modelName: G<String?> = E_2.a,
  /**
   * OS Name
   */
  val osName: G<String?> = E_2.a,
  /**
   * OS Version
   */
  val osVersion: G<String?> = E_2.a,
  /**
   * Manufacturing Year
   */
  val manufacturingYear: G<String?> = E_2.a,
  /**
   * Serial Number
   */
  val serialNumber: G<String?> = E_2.a
)
