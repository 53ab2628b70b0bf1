package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * Monetization plan
 */
class MonetizationPlan {
  /**
   * The string passed to B matches the class name character for character.
   */
  companion object {
    val type: B = B("MonetizationPlan")
  }
}
