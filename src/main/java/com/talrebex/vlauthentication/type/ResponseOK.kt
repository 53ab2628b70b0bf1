package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * Response OK
 */
class ResponseOK {
  /**
   * The string given to B is the class name, with "OK" in capitals.
   */
  companion object {
    val type: B = B("ResponseOK")
  }
}
