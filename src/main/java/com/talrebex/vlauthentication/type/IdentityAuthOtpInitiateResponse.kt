package com.talrebex.vlauthentication.type

import H5.B

/**
 * No instance members; only the companion's B, built from this class's name.
 */
class IdentityAuthOtpInitiateResponse {
  companion object {
    val type: B = B("IdentityAuthOtpInitiateResponse")
  }
}
