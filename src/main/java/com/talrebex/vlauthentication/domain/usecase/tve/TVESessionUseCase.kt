/*
 * Declares a four-string contract for creating a session, and a helper that forwards four strings
 * to the provider repository's session-creation call.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVESessionUseCase : (String, String, String, String) -> Flow<NetworkResult<TveSessionResponse>> {
    override operator fun invoke(
        serviceProvider: String,
        securedToken: String,
        authenticationAdapter: String,
        redirectUrl: String
    ):Flow<NetworkResult<TveSessionResponse>>
}

/**
 * Forwards in the order service provider, mvpd, redirect URL, domain name. All four share the
 * String type, so swapped arguments would still compile.
 */
fun getTVESession(
    serviceProvider: String,
    mvpd: String,
    redirectUrl: String,
    domainName: String,
    tveRepository: AdobeTveProviderRepository
) = tveRepository.createTVESession(serviceProvider, mvpd, redirectUrl, domainName)
