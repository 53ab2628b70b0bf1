/*
 * Fetches bootstrap data through a GraphQL GET, with the query and variables carried as URL
 * parameters.
 */
package com.talrebex.vlauthentication.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.talrebex.vlauthentication.domain.schema.GraphQLResponse

interface BootstrapService {
    /**
     * The relative path resolves against the Retrofit base URL. encoded = true stops Retrofit from
     * escaping the values again.
     */
    @GET("graphql")
    suspend fun getBootstrap(
        @Query("query", encoded = true) query: String,  // already URL-encoded
        @Query("variables", encoded = true) variables: String  // already URL-encoded
    ): Response<GraphQLResponse>
}
