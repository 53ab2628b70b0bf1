package com.talrebex.vlauthentication.type

import H5.B

/**
 * IdentityConnectWithMobileInitiateResponse
 */
class IdentityConnectWithMobileInitiateResponse {
  /**
   * The class holds no fields; its only member is this companion value.
   */
  companion object {
    val type: B = B("IdentityConnectWithMobileInitiateResponse")
  }
}
