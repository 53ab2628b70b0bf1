/*
 * Gson model for a sign-in reply that may hold tokens and profile fields or a nested SigninError
 * object.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class SignInResponse {
    /**
     * Has no SerializedName, so Gson binds it under its field name and otherwise leaves it false.
     */
    var isErrorResponseSet: Boolean = false

    @SerializedName("message")
    var message: String? = null

    @SerializedName("error")
    var error: SigninError? = null

    @SerializedName("authorizationToken")
    var authorizationToken: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    /**
     * The class has a no-argument constructor, so Gson keeps this default of false when the key is
     * absent.
     */
    @SerializedName("isSubscribed")
    var isSubscribed: Boolean = false

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("picture")
    var picture: String? = null

    @SerializedName("provider")
    var provider: String? = null

}
