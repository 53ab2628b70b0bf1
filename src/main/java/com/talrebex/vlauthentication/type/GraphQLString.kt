package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ScalarType

/**
 * The `String` scalar type represents textual data, represented as UTF-8 character sequences. The String type is most often used by GraphQL to represent free-form human-readable text.
 */
class GraphQLString {
  companion object {
    /**
     * Paired with Kotlin String, which stores the text as UTF-16 in memory.
     */
    val type: ScalarType = ScalarType("String")
  }
}
