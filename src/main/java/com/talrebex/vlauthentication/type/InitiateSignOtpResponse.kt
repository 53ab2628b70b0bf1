package com.talrebex.vlauthentication.type

import H5.B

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
