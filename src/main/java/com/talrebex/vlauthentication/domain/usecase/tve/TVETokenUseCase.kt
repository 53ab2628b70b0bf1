/*
 * Declares a contract for obtaining a token from a client ID, client secret and redirect URI, plus
 * a helper that requests a token from the token repository.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveTokenRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVETokenUseCase : (String, String, String) -> Flow<NetworkResult<TveTokenResponse>> {
    override operator fun invoke(
        tveClientId: String,
        tveClientSecret: String,
        redirectionUri: String
    ):Flow<NetworkResult<TveTokenResponse>>

}

/**
 * The third argument is a grant type, handed to the repository unchanged.
 */
fun getTVEToken(
    clientId: String,
    clientSecret: String,
    grantType: String,
    tveRepository: AdobeTveTokenRepository
) = tveRepository.getTVEToken(clientId, clientSecret, grantType)
