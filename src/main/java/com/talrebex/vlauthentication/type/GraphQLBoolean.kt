package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType

/**
 * The `Boolean` scalar type represents `true` or `false`.
 */
class GraphQLBoolean {
  companion object {
    /**
     * The name string "Boolean" is paired here with Kotlin Boolean.
     */
    val type: ScalarType = ScalarType("Boolean")
  }
}
