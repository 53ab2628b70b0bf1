package com.talrebex.vlanalytics.data.remote

import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o_2
import retrofit2.http.Url as y
import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.data.model.BeaconResponse
import java.util.ArrayList

interface BeaconApi {

    /**
     * The caller passes the full URL and token on every call; the request list defaults to null.
     */
    @o_2
    suspend fun sendBeaconMessage(
        @y userBeaconUrl: String,
        @i_2("Authorization") token: String,
        @a_2 beaconRequests: ArrayList<BeaconRequest>? = null
    ): S_2<BeaconResponse>
}
