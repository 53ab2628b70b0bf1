package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

@Keep
data class TveSessionResponse(
    @b_2("actionName")
    val actionName: String,
    @b_2("actionType")
    val actionType: String,
    @b_2("code")
    val code: String,
    @b_2("mvpd")
    val mvpd: String,
    @b_2("notAfter")
    val notAfter: String,
    @b_2("notBefore")
    val notBefore: String,
    @b_2("serviceProvider")
    val serviceProvider: String,
    @b_2("sessionId")
    val sessionId: String,
    @b_2("url")
    val url: String
)
