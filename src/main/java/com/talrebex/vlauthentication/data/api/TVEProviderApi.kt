package com.talrebex.vlauthentication.data.api

import Kp.S_2
import Pp.a_2
import Pp.f_2
import Pp.o_2
import Pp.t_2
import Pp.y
import So.z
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
