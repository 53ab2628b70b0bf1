package com.talrebex.vlauthentication.type

import H5.B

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
