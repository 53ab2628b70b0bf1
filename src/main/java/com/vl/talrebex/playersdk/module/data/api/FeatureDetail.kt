/*
 * Mutable entry whose three strings Gson fills from matching JSON keys. Java Serializable lets it
 * be stored in Java-serialized form.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FeatureDetail :Serializable{

    @SerializedName("textToDisplay")
    var textToDisplay: String? = null
    @SerializedName("value")
    var value: String? = null
    @SerializedName("valueType")
    var valueType: String? = null
}
