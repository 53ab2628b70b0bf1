package com.talrebex.vlauthentication.type

import H5.B

/**
 * Plan feature settings
 */
class PlanFeatureSettings {
  /**
   * The string given to B is the class name exactly, without spaces.
   */
  companion object {
    val type: B = B("PlanFeatureSettings")
  }
}
