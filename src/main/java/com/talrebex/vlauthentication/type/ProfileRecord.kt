package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * ProfileRecord
 */
class ProfileRecord {
  /**
   * The string passed to B matches this class's name exactly.
   */
  companion object {
    val type: B = B("ProfileRecord")
  }
}
