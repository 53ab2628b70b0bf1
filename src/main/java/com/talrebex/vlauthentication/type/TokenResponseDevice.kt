/*
 * Carries the Apollo ObjectType descriptor for the GraphQL type TokenResponseDevice.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class TokenResponseDevice {
  companion object {
    val type: ObjectType = ObjectType("TokenResponseDevice")
  }
}
