package com.talrebex.vlauthentication.data.api

import retrofit2.Response as S_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2
import com.talrebex.vlauthentication.domain.schema.GraphQLResponse

interface BootstrapService {
    /**
     * Unlike the url-taking APIs, this call names a fixed "graphql" path instead of a per-call
     * address.
     */
    @f_2("graphql")
    suspend fun getBootstrap(
        @t_2("query", encoded = true) query: String,  // already URL-encoded
        @t_2("variables", encoded = true) variables: String  // already URL-encoded
    ): S_2<GraphQLResponse>
}
