package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * InitiateSignOtpResponse
 */
class InitiateSignOtpResponse {
  /**
   * The string given to ObjectType is this class's name, spelled exactly the same.
   */
  companion object {
    val type: ObjectType = ObjectType("InitiateSignOtpResponse")
  }
}
