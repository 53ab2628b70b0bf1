package com.talrebex.vlauthentication.data.api

import Da.v_2
import Kp.S_2
import Pp.a_2
import Pp.c_2
import Pp.e_2
import Pp.j_2
import Pp.o_2
import Pp.y
import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse

interface TVETokenApi {
    /**
     * The three values go out under the keys client_id, client_secret and grant_type, so those
     * names must stay exactly as written.
     */
    @e_2
    @o_2
    suspend fun getTVEToken(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("client_secret") clientSecret: String,
        @c_2("grant_type") grantType: String
    ): S_2<TveTokenResponse>

    @o_2
    suspend fun registerTVE(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @a_2 softwareStatement: v_2
    ): S_2<TveRegisterResponse>
}
