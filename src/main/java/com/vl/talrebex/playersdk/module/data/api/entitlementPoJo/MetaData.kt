package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * A name/value pair of a video's or gist's metadata (for example "audio-only" = "true").
 */
class MetaData {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null
}
