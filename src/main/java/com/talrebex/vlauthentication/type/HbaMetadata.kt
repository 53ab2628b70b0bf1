package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * No instance members; the companion holds a B named "HbaMetadata".
 */
class HbaMetadata {
  companion object {
    val type: B = B("HbaMetadata")
  }
}
