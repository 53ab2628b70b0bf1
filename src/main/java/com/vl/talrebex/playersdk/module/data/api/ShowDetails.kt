/*
 * Holds status, site and trailers, filled by Gson from the JSON keys named in SerializedName.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShowDetails: Serializable {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("site")
    var site: String? = null

    @SerializedName("trailers")
    var trailers: List<Trailer>? = null
}
