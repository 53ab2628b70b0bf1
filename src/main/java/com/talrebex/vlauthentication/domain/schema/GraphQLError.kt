/*
 * One GraphQL error entry; its message is declared non-null.
 */
package com.talrebex.vlauthentication.domain.schema

data class GraphQLError(val message: String)
