package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable as g_2
import androidx.annotation.Keep

@Keep
@g_2
data class TveRegisterResponse(
    @b_2("client_id")
    val clientId: String,
    @b_2("client_id_issued_at")
    val clientIdIssuedAt: Long? = null,
    @b_2("client_secret")
    val clientSecret: String,
    @b_2("grant_types")
    val grantTypes: List<String>,
    @b_2("redirect_uris")
    val redirectUris: List<String>,
    @b_2("scopes")
    val scopes: List<String>? = null
)
