package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * No instance members; only the companion's ObjectType, built from this class's name.
 */
class IdentityAuthOtpInitiateResponse {
  companion object {
    val type: ObjectType = ObjectType("IdentityAuthOtpInitiateResponse")
  }
}
