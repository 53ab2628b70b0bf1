/*
 * Holds tokens, user identity, profile and subscription flags, identity-provider details, errors
 * and TV-provider data as one kotlinx-serializable record, with every field nullable.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import com.talrebex.vlauthentication.presentation.viewmodel.TveMetaData
import kotlinx.serialization.Serializable

/**
 * Booleans default to false and the rest to null, so a payload missing any key still decodes. Only
 * the last two fields are read-only after construction.
 */
@Keep
@Serializable
data class SignInTokenResponse(
    var authorizationToken: String? = null,
    var refreshToken: String? = null,
    var tveUserId: String? = null,
    var userId: String? = null,
    var email: String? = null,
    var name: String? = null,
    var picture: String? = null,
    var isSubscribed: Boolean? = false,
    var provider: String? = null,
    var passwordEnabled: Boolean? = false,
    var phoneNumber: String? = null,
    var idpName: String? = null,
    var idpLogo: String? = null,
    var planId: String? = null,
    var phoneCode: Int? = null,
    var providers: List<String?>? = null,
    var exitingUser: Boolean? = false,
    var errors: List<Errors>? = null,
    var upstreamUserId: String? = null,
    val tveMetaData: TveMetaData? = null,
    val tvProvider: TVEProvider? = null,
)
