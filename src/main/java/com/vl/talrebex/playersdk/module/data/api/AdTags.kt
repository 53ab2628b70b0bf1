/*
 * Gson model holding two entries of the same Android type.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdTags : Serializable {
    @SerializedName("android")
    var android: Android? = null

    /**
     * Gson fills this from the "fire_tv" key; it stays null when that key is absent.
     */
    @SerializedName("fire_tv")
    var fireTV: Android? = null
}
