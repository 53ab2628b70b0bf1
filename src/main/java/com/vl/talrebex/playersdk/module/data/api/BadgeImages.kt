/*
 * Gson fills five nullable strings from matching JSON keys, and an absent key leaves its field
 * null.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BadgeImages : Serializable {
    /**
     * Keeps the JSON key fixed even if the property is renamed.
     */
    @SerializedName("_16x9")
    var _16x9: String? = null

    @SerializedName("_1x1")
    var _1x1: String? = null

    @SerializedName("_32x9")
    var _32x9: String? = null

    @SerializedName("_3x4")
    var _3x4: String? = null

    @SerializedName("_4x3")
    var _4x3: String? = null

}
