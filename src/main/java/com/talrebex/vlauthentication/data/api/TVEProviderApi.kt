/*
 * Queries TV providers through a GraphQL GET against the base URL, and posts a raw request body to
 * a full URL to save an activation code.
 */
package com.talrebex.vlauthentication.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.RequestBody
import com.talrebex.vlauthentication.domain.schema.GraphQLResponse

interface TVEProviderApi {
    /**
     * encoded = true means Retrofit sends both strings as given, so callers must escape them
     * first.
     */
    @GET("graphql")
    suspend fun getTveProviders(
        @Query(value = "query", encoded = true) query: String,
        @Query(value = "variables", encoded = true) variables: String
    ): Response<GraphQLResponse>

    @POST
    suspend fun saveActivationCode(
        @Url url: String,
        @Body postData: RequestBody
    ): Response<String>
}
