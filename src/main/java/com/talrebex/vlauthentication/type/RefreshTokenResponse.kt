package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * RefreshTokenResponse
 */
class RefreshTokenResponse {
  /**
   * The string given to B is this class's name, spelled exactly the same.
   */
  companion object {
    val type: B = B("RefreshTokenResponse")
  }
}
