/*
 * Carries the Apollo ObjectType descriptor for the GraphQL type TokenResponseSignIn.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class TokenResponseSignIn {
  companion object {
    val type: ObjectType = ObjectType("TokenResponseSignIn")
  }
}
