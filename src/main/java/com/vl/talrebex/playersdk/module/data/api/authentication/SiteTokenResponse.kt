/*
 * Gson model holding one authorization token, null if the reply omits it.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class SiteTokenResponse {

    @SerializedName("authorizationToken")
    var authorizationToken: String? = null
}
