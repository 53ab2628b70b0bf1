package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Holds the schema type named UserProfileIntitalResponse.
 */
class UserProfileIntitalResponse() {
  companion object {
    /**
     * Built from the literal schema name, so renaming the class leaves this string unchanged.
     */
    val type: ObjectType = ObjectType("UserProfileIntitalResponse")
  }
}
