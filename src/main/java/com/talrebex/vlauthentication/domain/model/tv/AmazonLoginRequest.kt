package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName as b_2

/**
 * The token is nullable, so a request can be built without one.
 */
data class AmazonLoginRequest(
    @b_2("amazonToken")
    val amazonToken : String?
)
