/*
 * GraphQL response envelope: bootstrap data and an error list, both nullable.
 */
package com.talrebex.vlauthentication.domain.schema

data class GraphQLResponse(
    val data: BootstrapData?, val errors: List<GraphQLError>?
)
