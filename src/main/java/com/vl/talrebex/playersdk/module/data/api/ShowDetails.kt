package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing fields breaks reading previously serialized data.
 */
class ShowDetails: Serializable {

    @b_2("status")
    var status: String? = null

    @b_2("site")
    var site: String? = null

    @b_2("trailers")
    var trailers: List<Trailer>? = null
}
