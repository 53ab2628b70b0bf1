package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * RefreshTokenResponse
 */
class RefreshTokenResponse {
  /**
   * The string given to ObjectType is this class's name, spelled exactly the same.
   */
  companion object {
    val type: ObjectType = ObjectType("RefreshTokenResponse")
  }
}
