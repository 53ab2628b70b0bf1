/*
 * Declares a pre-authorization contract that takes two strings and a request object, plus a helper
 * that hands its inputs to the provider repository and returns the resulting Flow.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVEPreAuthorizationUseCase : (String, String, TvePreAuthRequest) -> Flow<NetworkResult<TvePreAuthResponse>> {
    override operator fun invoke(
        serviceProvider: String,
        sessionCode: String,
        tvePreAuthRequest: TvePreAuthRequest
    ): Flow<NetworkResult<TvePreAuthResponse>>
}

/**
 * The request object passes through untouched. The first string goes to the repository as mvpd and
 * the second as service provider.
 */
fun getTVEPreAuthorizationUseCase(
    mvpd: String,
    serviceProvider: String,
    tvePreAuthRequest: TvePreAuthRequest,
    tveRepository: AdobeTveProviderRepository
) = tveRepository.getPreAuthorization(mvpd, serviceProvider, tvePreAuthRequest)
