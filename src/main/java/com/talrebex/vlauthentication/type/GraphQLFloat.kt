package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType

/**
 * The `Float` scalar type represents signed double-precision fractional values as specified by [IEEE 754](https://en.wikipedia.org/wiki/IEEE_floating_point).
 */
class GraphQLFloat {
  companion object {
    /**
     * Paired with Kotlin Double rather than Float, to keep double precision.
     */
    val type: ScalarType = ScalarType("Float")
  }
}
