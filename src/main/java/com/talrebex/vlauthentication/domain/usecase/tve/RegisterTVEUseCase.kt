/*
 * Produces a client registration result as a cold Flow. The result comes from stored preferences
 * when they hold a full set, and otherwise from the token repository registering with a software
 * statement. The interface declares a callable that takes one device ID string.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveTokenRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun interface RegisterTVEUseCase : (String) -> Flow<NetworkResult<TveRegisterResponse>> {
    override operator fun invoke(
        deviceId: String
    ):Flow<NetworkResult<TveRegisterResponse>>
}

fun registerTVE(
    softwareStatement: String,
    tveRepository: AdobeTveTokenRepository,
) = flow{
    // All four values are read again each time the flow is collected, because the reads sit inside
    // the flow builder.
    val clientIdInPref = SharedPrefsManager.getTveClientId()
    val clientSecretInPref = SharedPrefsManager.getTveClientSecret()
    val grantTypeInPref = SharedPrefsManager.getTveGrantType()
    val redirectUriInPref = SharedPrefsManager.getTveRedirectUri()

    // Reuse the client registration stored in preferences when it is complete
    if(!clientIdInPref.isNullOrEmpty() && !clientSecretInPref.isNullOrEmpty() && !grantTypeInPref.isNullOrEmpty() && !redirectUriInPref.isNullOrEmpty()){
        // Rebuilds the response from preferences with the second field left null and grant type
        // and redirect URI wrapped as one-item lists, so no network call is made.
        this.emit(NetworkResult.Success(
            TveRegisterResponse(
                clientIdInPref,
                null,
                clientSecretInPref,
                listOf(grantTypeInPref),
                listOf(redirectUriInPref)
            )
        ))
    }else{
        // Reached when any stored value is null or empty. For example, a saved client ID with a
        // missing secret still triggers a fresh registration.
        emit(tveRepository.registerTVE(softwareStatement))
    }
}
