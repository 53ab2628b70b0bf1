package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Plan feature settings
 */
class PlanFeatureSettings {
  /**
   * The string given to ObjectType is the class name exactly, without spaces.
   */
  companion object {
    val type: ObjectType = ObjectType("PlanFeatureSettings")
  }
}
