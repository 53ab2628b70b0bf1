/*
 * Names the schema object type AuthorizationToken so that Apollo code can reference it.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class AuthorizationToken {
  companion object {
    val type: ObjectType = ObjectType("AuthorizationToken")
  }
}
