package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * InitiateSignOtpResponse
 */
class InitiateSignOtpResponse {
  /**
   * The string given to B is this class's name, spelled exactly the same.
   */
  companion object {
    val type: B = B("InitiateSignOtpResponse")
  }
}
