package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * No instance members; the companion holds a B built from this class's name.
 */
class GetProfileResponse {
  companion object {
    val type: B = B("GetProfileResponse")
  }
}
