package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Monetization plan
 */
class MonetizationPlan {
  /**
   * The string passed to ObjectType matches the class name character for character.
   */
  companion object {
    val type: ObjectType = ObjectType("MonetizationPlan")
  }
}
