package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * POJO hold the model of image gist
 */
class ImageGist {

    /**
     * The JSON key is "r16x9", and the underscore key "_16x9" used like the other ratios is also
     * read; toString labels it "_16x9".
     */
    @SerializedName(value = "r16x9", alternate = ["_16x9"])
    var jsonMember16x9: Any? = null

    /**
     * Each ratio is Any?, so it holds whatever Gson builds from the JSON value, such as a map for
     * an object.
     */
    @SerializedName("_1x1")
    var jsonMember1x1: Any? = null

    @SerializedName("_32x9")
    var jsonMember32x9: Any? = null

    @SerializedName("_3x4")
    var jsonMember3x4: Any? = null

    @SerializedName("_4x3")
    var jsonMember4x3: Any? = null

    override fun toString(): String {
        return "ImageGist{" +
                "_1x1 = '" + jsonMember1x1 + '\''.toString() +
                ",_16x9 = '" + jsonMember16x9 + '\''.toString() +
                ",_3x4 = '" + jsonMember3x4 + '\''.toString() +
                ",_4x3 = '" + jsonMember4x3 + '\''.toString() +
                ",_32x9 = '" + jsonMember32x9 + '\''.toString() +
                "}"
    }
}
