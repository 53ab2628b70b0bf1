package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * No instance members; the companion holds an ObjectType named "HbaMetadata".
 */
class HbaMetadata {
  companion object {
    val type: ObjectType = ObjectType("HbaMetadata")
  }
}
