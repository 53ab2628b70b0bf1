/*
 * Gson-mapped set of image variants keyed by aspect ratio; every value is typed Any?, so an
 * object, string, number or null is kept in Gson's generic form without a fixed schema.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class ImageGist {
    /**
     * Property names differ from the JSON keys: "_1x1" maps to jsonMember1x1 and "r16x9" or
     * "_16x9" to jsonMember16x9.
     */
    @SerializedName("_1x1")
    var jsonMember1x1: Any? = null

    /**
     * On reading, Gson accepts either "r16x9" or "_16x9", and if both appear the later one wins;
     * on writing, only "r16x9" is emitted.
     */
    @SerializedName(value = "r16x9", alternate = ["_16x9"])
    var jsonMember16x9: Any? = null

    @SerializedName("_3x4")
    var jsonMember3x4: Any? = null

    @SerializedName("_4x3")
    var jsonMember4x3: Any? = null

    @SerializedName("_32x9")
    var jsonMember32x9: Any? = null

    override fun toString(): String {
        // The label reads _16x9 even though the primary JSON key is r16x9.
        return "ImageGist{_1x1 = '" + jsonMember1x1 + '\'' +
                ",_16x9 = '" + jsonMember16x9 + '\'' +
                ",_3x4 = '" + jsonMember3x4 + '\'' +
                ",_4x3 = '" + jsonMember4x3 + '\'' +
                ",_32x9 = '" + jsonMember32x9 + '\'' +
                "}"
    }
}
