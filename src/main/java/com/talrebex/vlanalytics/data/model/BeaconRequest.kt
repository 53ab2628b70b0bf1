/*
 * Holds one analytics event for the beacon POST body, each property mapped to a fixed lowercase
 * JSON key; the API sends a list of these at once.
 */
package com.talrebex.vlanalytics.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field defaults to an empty string, or an empty JsonObject for eventdata, so an unset field
 * goes out as an empty value rather than null.
 */
@Keep
data class BeaconRequest(
    @SerializedName("siteid") var siteid: String? = "",
    @SerializedName("uid") var uid: String? = "",
    @SerializedName("profid") var profid: String? = "",
    @SerializedName("pfm") var pfm: String? = "",
    @SerializedName("ename") var ename: String? = "",
    @SerializedName("etstamp") var etstamp: String? = "",
    @SerializedName("environment") var environment: String? = "",
    @SerializedName("deviceid") var deviceid: String? = "",
    @SerializedName("appversion") var appversion: String? = "",
    @SerializedName("anonymousuid") var anonymousuid: String? = "",
    @SerializedName("eventdata") var eventdata: JsonObject? = JsonObject(),
)
