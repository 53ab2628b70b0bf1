/*
 * Java-serializable holder whose single mutable field, adTags, Gson reads from the "adTags" key.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PreRoll : Serializable {
    @SerializedName("adTags")
    var adTags: AdTags? = null
}
