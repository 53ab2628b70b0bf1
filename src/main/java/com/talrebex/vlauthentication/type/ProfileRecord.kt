package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * ProfileRecord
 */
class ProfileRecord {
  /**
   * The string passed to ObjectType matches this class's name exactly.
   */
  companion object {
    val type: ObjectType = ObjectType("ProfileRecord")
  }
}
