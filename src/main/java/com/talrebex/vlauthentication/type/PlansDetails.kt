package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Plans details
 */
class PlansDetails {
  /**
   * The string passed to ObjectType is the class name exactly, with "Plans" plural.
   */
  companion object {
    val type: ObjectType = ObjectType("PlansDetails")
  }
}
