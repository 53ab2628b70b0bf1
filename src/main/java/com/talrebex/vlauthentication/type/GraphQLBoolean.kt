package com.talrebex.vlauthentication.type

import H5.o_2

/**
 * The `Boolean` scalar type represents `true` or `false`.
 */
class GraphQLBoolean {
  companion object {
    /**
     * The name string "Boolean" is paired here with Kotlin Boolean.
     */
    val type: o_2<Boolean> = o_2("Boolean")
  }
}
