package com.talrebex.vlanalytics.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * Kept from shrinking. Every field defaults, so a bare BeaconRequest() has empty strings and a
 * fresh eventdata.
 */
@Keep
data class BeaconRequest(
    @b_2("siteid") var siteid: String? = "",
    @b_2("uid") var uid: String? = "",
    @b_2("profid") var profid: String? = "",
    @b_2("pfm") var pfm: String? = "",
    @b_2("ename") var ename: String? = "",
    @b_2("etstamp") var etstamp: String? = "",
    @b_2("environment") var environment: String? = "",
    @b_2("deviceid") var deviceid: String? = "",
    @b_2("appversion") var appversion: String? = "",
    @b_2("anonymousuid") var anonymousuid: String? = "",
    @b_2("eventdata") var eventdata: JsonObject? = JsonObject(),
)
