/*
 * Gson model carrying six optional strings for an identity record; a key missing from the JSON
 * leaves its field null.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class Raw {

    /**
     * The JSON key at_hash is bound to atHash.
     */
    @SerializedName("at_hash")
    var atHash: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("picture")
    var picture: String? = null

    @SerializedName("provider")
    var provider: String? = null

    @SerializedName("site")
    var site: String? = null

}
