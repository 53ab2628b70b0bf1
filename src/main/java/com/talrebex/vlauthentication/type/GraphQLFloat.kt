package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType as o_2

/**
 * The `Float` scalar type represents signed double-precision fractional values as specified by [IEEE 754](https://en.wikipedia.org/wiki/IEEE_floating_point).
 */
class GraphQLFloat {
  companion object {
    /**
     * Paired with Kotlin Double rather than Float, to keep double precision.
     */
    val type: o_2 = o_2("Float")
  }
}
