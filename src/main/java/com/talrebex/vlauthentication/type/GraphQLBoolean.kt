package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType as o_2

/**
 * The `Boolean` scalar type represents `true` or `false`.
 */
class GraphQLBoolean {
  companion object {
    /**
     * The name string "Boolean" is paired here with Kotlin Boolean.
     */
    val type: o_2 = o_2("Boolean")
  }
}
