package com.talrebex.vlanalytics.data.remote

import Kp.S_2
import Pp.a_2
import Pp.i_2
import Pp.o_2
import Pp.y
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
