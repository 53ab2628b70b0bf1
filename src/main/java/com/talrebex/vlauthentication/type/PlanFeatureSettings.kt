package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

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
