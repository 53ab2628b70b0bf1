/*
 * Gson-mapped platform entry with a URL and an active flag, each null when absent.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Android : Serializable {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("active")
    var active: Boolean? = null
}
