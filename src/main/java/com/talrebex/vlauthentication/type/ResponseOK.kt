package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Response OK
 */
class ResponseOK {
  /**
   * The string given to ObjectType is the class name, with "OK" in capitals.
   */
  companion object {
    val type: ObjectType = ObjectType("ResponseOK")
  }
}
