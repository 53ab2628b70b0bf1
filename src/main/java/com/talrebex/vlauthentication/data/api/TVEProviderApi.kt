package com.talrebex.vlauthentication.data.api

import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y
import okhttp3.RequestBody as z
import com.talrebex.vlauthentication.domain.schema.GraphQLResponse

interface TVEProviderApi {
    /**
     * Both values are marked encoded, so callers must pass them already URL-encoded.
     */
    @f_2("graphql")
    suspend fun getTveProviders(
        @t_2(value = "query", encoded = true) query: String,
        @t_2(value = "variables", encoded = true) variables: String
    ): S_2<GraphQLResponse>

    @o_2
    suspend fun saveActivationCode(
        @y url: String,
        @a_2 postData: z
    ): S_2<String>
}
