/*
 * Gson-mapped author record that also implements java.io.Serializable; every field is nullable and
 * starts as null.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuthorData : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("publishDate")
    var publishDate: Long? = null

    /**
     * Without SerializedName, Gson names this field through its naming policy, which by default
     * uses the field name.
     */
    var site: String? = null

}
