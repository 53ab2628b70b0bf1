package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType

/**
 * The `Int` scalar type represents non-fractional signed whole numeric values. Int can represent values between -(2^31) and 2^31 - 1.
 */
class GraphQLInt {
  companion object {
    /**
     * Kotlin Int is 32-bit, which matches the range -(2^31) to 2^31 - 1.
     */
    val type: ScalarType = ScalarType("Int")
  }
}
