package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * No instance members; only the companion's B, built from this class's name.
 */
class IdentityAuthOtpInitiateResponse {
  companion object {
    val type: B = B("IdentityAuthOtpInitiateResponse")
  }
}
