package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * Plans details
 */
class PlansDetails {
  /**
   * The string passed to B is the class name exactly, with "Plans" plural.
   */
  companion object {
    val type: B = B("PlansDetails")
  }
}
