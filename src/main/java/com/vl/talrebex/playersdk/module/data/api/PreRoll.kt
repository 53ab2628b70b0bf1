/*
 * Wraps the adTags JSON object mapped by Gson; Serializable so it passes whole.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PreRoll: Serializable {
    // AdTags object
    @SerializedName("adTags")
    public var adTags: AdTags? = null
}
