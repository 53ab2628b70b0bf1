/*
 * Gson model for a token refresh reply with an authorization token, a refresh token and an id,
 * each null when absent.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class RefreshIdentityResponse {

    /**
     * This reply uses snake_case keys, unlike the camelCase keys in SignInResponse.
     */
    @SerializedName("authorization_token")
    var authorizationToken: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null
}
