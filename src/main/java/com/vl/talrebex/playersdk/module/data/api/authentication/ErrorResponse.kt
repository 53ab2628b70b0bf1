/*
 * Holds an error reply parsed by Gson, with both the code and the error text optional.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("error")
    var error: String? = null
}
