/*
 * Holds a login result that Gson reads from JSON, mapping keys such as success and userId onto the
 * differently named properties isSuccess and userID.
 */
package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName

/**
 * Only errorCode, error and authorizationToken are declared nullable; every other String and List
 * property is declared non-null.
 */
data class AmazonLoginResponse(
    @SerializedName("success")
    val isSuccess : Boolean,

    @SerializedName("errorCode")
    val errorCode : String?,
    @SerializedName("error")
    val error : String?,
    @SerializedName("authorizationToken")
    val authorizationToken : String?,
    @SerializedName("existingUser")
    val existingUser : Boolean,
    @SerializedName("refreshToken")
    val refreshToken : String,
    @SerializedName("userId")
    val userID : String,
    @SerializedName("email")
    val email : String,
    @SerializedName("name")
    val name : String,
    @SerializedName("picture")
    val picture : String,
    @SerializedName("isSubscribed")
    val isSubscribed : Boolean,
    @SerializedName("provider")
    val provider : String,
    @SerializedName("providers")
    val providers: List<String>,
    @SerializedName("passwordEnabled")
    val passwordEnabled: Boolean,
)
