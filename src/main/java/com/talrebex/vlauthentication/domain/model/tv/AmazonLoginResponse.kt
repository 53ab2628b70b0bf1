package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only errorCode, error and authorizationToken may be null; every other field must hold a value to
 * build this response.
 */
data class AmazonLoginResponse(
    @b_2("success")
    val isSuccess : Boolean,

    @b_2("errorCode")
    val errorCode : String?,
    @b_2("error")
    val error : String?,
    @b_2("authorizationToken")
    val authorizationToken : String?,
    @b_2("existingUser")
    val existingUser : Boolean,
    @b_2("refreshToken")
    val refreshToken : String,
    @b_2("userId")
    val userID : String,
    @b_2("email")
    val email : String,
    @b_2("name")
    val name : String,
    @b_2("picture")
    val picture : String,
    @b_2("isSubscribed")
    val isSubscribed : Boolean,
    @b_2("provider")
    val provider : String,
    @b_2("providers")
    val providers: List<String>,
    @b_2("passwordEnabled")
    val passwordEnabled: Boolean,
)
