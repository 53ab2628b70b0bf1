package com.talrebex.vlauthentication.type

import H5.B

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
