package com.talrebex.vlauthentication.type

import H5.B

/**
 * No instance members; the companion holds a B built from this class's name.
 */
class GetProfileResponse {
  companion object {
    val type: B = B("GetProfileResponse")
  }
}
