package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

/** One name/value entry of a video's or gist's metadata list (episodeTitle, episodeTmsId, ...). */
class MetaData {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null
}
