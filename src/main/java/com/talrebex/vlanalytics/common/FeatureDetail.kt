/*
 * A Gson-mapped, java.io.Serializable holder of a feature's display text, value and value type;
 * each field is null until set.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FeatureDetail : Serializable {
    @SerializedName("textToDisplay")
    var textToDisplay: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("valueType")
    var valueType: String? = null
}
