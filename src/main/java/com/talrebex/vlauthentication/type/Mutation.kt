package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as B

/**
 * The class has no KDoc or fields; it only carries the companion value.
 */
class Mutation {
  companion object {
    val type: B = B("Mutation")
  }
}
