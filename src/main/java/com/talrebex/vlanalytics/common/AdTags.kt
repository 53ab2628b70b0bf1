/*
 * Gson-mapped ad tag settings, holding one Android entry per platform key.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdTags : Serializable {
    @SerializedName("android")
    var android: Android? = null

    /**
     * The Fire TV entry reuses the Android type.
     */
    @SerializedName("fire_tv")
    var fireTV: Android? = null
}
